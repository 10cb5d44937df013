/*
 * FirebaseService gets its dependencies before FirebaseMessagingService.onCreate runs, so its
 * fields are ready when it handles messages and tokens. The component manager is created lazily on
 * first use, and injection happens at most once per instance.
 */
package app.braviro.twa.core.notification.firebase;

import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Base of FirebaseService: injects the service from the service component in onCreate.
 */
public abstract class Hilt_FirebaseService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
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
    // Double-checked locking. The volatile read lets later calls skip the lock, and the recheck
    // inside the lock stops two threads from each creating a manager.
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
    // This flag turns repeated calls into no-ops, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((FirebaseService_GeneratedInjector) this.generatedComponent()).injectFirebaseService(UnsafeCasts.<FirebaseService>unsafeCast(this));
    }
  }
}
