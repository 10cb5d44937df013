/*
 * Holds the app-wide component and injects the application before Application.onCreate, so a
 * subclass's fields are set once its super call returns. The supplier builds the component only
 * when first asked for, through the manager.
 */
package app.braviro.twa.di;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of BraviroApplication: owns the singleton component, built by dagger-compiler from
 * BraviroApplication_HiltComponents, and injects the application in onCreate.
 */
public abstract class Hilt_BraviroApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The context module makes this application the source of the application Context for the
      // whole graph.
      return DaggerBraviroApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BraviroApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // This guard keeps injection to once per application instance.
    if (!injected) {
      injected = true;
      ((BraviroApplication_GeneratedInjector) generatedComponent()).injectBraviroApplication(UnsafeCasts.<BraviroApplication>unsafeCast(this));
    }
  }
}
