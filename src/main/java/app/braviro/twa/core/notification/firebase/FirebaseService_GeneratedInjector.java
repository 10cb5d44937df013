/*
 * The service component implements this interface to inject a FirebaseService;
 * Hilt_FirebaseService.inject calls it.
 */
package app.braviro.twa.core.notification.firebase;

public interface FirebaseService_GeneratedInjector {
  void injectFirebaseService(FirebaseService firebaseService);
}
