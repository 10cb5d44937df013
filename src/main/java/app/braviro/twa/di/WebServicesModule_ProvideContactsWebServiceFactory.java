/*
 * Turns the Retrofit from its provider into a ContactsWebService through WebServicesModule, which
 * ends the chain started by the RetrofitModule factories.
 */
package app.braviro.twa.di;

import app.braviro.twa.api.ContactsWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WebServicesModule_ProvideContactsWebServiceFactory implements Factory<ContactsWebService> {
  private final Provider<Retrofit> retrofitProvider;

  public WebServicesModule_ProvideContactsWebServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached: each call takes a Retrofit from the provider and asks the module for the
   * service again.
   */
  @Override
  public ContactsWebService get() {
    return provideContactsWebService(retrofitProvider.get());
  }

  public static WebServicesModule_ProvideContactsWebServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new WebServicesModule_ProvideContactsWebServiceFactory(retrofitProvider);
  }

  public static ContactsWebService provideContactsWebService(Retrofit retrofit) {
    // A null returned by the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(WebServicesModule.INSTANCE.provideContactsWebService(retrofit));
  }
}
