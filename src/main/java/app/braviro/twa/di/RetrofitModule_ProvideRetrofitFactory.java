/*
 * Joins an OkHttpClient.Builder and a Retrofit.Builder into a Retrofit through
 * RetrofitModule.provideRetrofit. This is the middle link of the chain: builders in, Retrofit out,
 * then ContactsWebService downstream.
 */
package app.braviro.twa.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient.Builder> httpClientBuilderProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public RetrofitModule_ProvideRetrofitFactory(Provider<OkHttpClient.Builder> httpClientBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.httpClientBuilderProvider = httpClientBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  /**
   * Both builders are fetched on each call before the module runs, and no Retrofit is kept here,
   * so any reuse must come from the providers or scoping.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(httpClientBuilderProvider.get(), retrofitBuilderProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient.Builder> httpClientBuilderProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(httpClientBuilderProvider, retrofitBuilderProvider);
  }

  /**
   * Takes the HTTP client builder first and the Retrofit builder second, matching the module
   * method's parameters, and rejects a null result.
   */
  public static Retrofit provideRetrofit(OkHttpClient.Builder httpClientBuilder,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideRetrofit(httpClientBuilder, retrofitBuilder));
  }
}
