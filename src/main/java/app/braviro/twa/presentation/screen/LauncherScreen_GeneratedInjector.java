package app.braviro.twa.presentation.screen;

public interface LauncherScreen_GeneratedInjector {
  void injectLauncherScreen(LauncherScreen launcherScreen);
}
