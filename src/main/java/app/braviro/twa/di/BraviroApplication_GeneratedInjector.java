/*
 * Declares one method that injects dependencies into a given BraviroApplication instance.
 */
package app.braviro.twa.di;

public interface BraviroApplication_GeneratedInjector {
  void injectBraviroApplication(BraviroApplication braviroApplication);
}
