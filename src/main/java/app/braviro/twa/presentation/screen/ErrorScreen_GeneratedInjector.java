/*
 * A component implements this interface to inject an ErrorScreen's fields.
 */
package app.braviro.twa.presentation.screen;

public interface ErrorScreen_GeneratedInjector {
  void injectErrorScreen(ErrorScreen errorScreen);
}
