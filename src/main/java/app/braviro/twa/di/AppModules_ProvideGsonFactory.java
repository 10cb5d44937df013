/*
 * Supplies Gson with no inputs. Because the factory keeps no state, create() reuses one instance
 * held in InstanceHolder, and each get() calls AppModules.INSTANCE.provideGson.
 */
package app.braviro.twa.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModules_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AppModules_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideGson());
  }

  /**
   * The JVM loads this holder class only when create() first touches it, so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final AppModules_ProvideGsonFactory INSTANCE = new AppModules_ProvideGsonFactory();
  }
}
