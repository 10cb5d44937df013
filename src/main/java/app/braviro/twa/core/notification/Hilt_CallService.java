/*
 * Injection runs before Service.onCreate, so CallService's fields are already set when its own
 * onCreate body runs after its super call. The component manager is created only when first
 * needed, and then reused.
 */
package app.braviro.twa.core.notification;

import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Service;

/**
 * Base of CallService: injects the service from the service component in onCreate.
 */
public abstract class Hilt_CallService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // This flag makes later calls do nothing, so fields are injected once per service instance.
    if (!injected) {
      injected = true;
      ((CallService_GeneratedInjector) this.generatedComponent()).injectCallService(UnsafeCasts.<CallService>unsafeCast(this));
    }
  }
}
