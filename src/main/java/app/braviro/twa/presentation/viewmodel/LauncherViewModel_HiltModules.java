/*
 * Registers LauncherViewModel with Hilt's view model lookup. BindsModule puts the view model into
 * the ViewModel map under its fully qualified class name. KeyModule adds that same string to the
 * key set, so the key names the bound map entry.
 */
package app.braviro.twa.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LauncherViewModel_HiltModules {
  // The private constructor stops this outer class from being instantiated; it only groups the two
  // modules.
  private LauncherViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("app.braviro.twa.presentation.viewmodel.LauncherViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "app.braviro.twa.presentation.viewmodel.LauncherViewModel";
    }
  }
}
