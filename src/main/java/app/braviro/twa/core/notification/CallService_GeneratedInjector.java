/*
 * The service component implements this interface to inject a CallService; Hilt_CallService.inject
 * calls it.
 */
package app.braviro.twa.core.notification;

public interface CallService_GeneratedInjector {
  void injectCallService(CallService callService);
}
