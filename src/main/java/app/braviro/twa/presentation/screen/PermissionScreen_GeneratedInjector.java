/*
 * Declares one method, injectPermissionScreen, which takes the PermissionScreen to work on.
 */
package app.braviro.twa.presentation.screen;

public interface PermissionScreen_GeneratedInjector {
  void injectPermissionScreen(PermissionScreen permissionScreen);
}
