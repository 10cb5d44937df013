/*
 * Builds a Retrofit.Builder by passing a Gson instance from its provider to RetrofitModule.
 */
package app.braviro.twa.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Gson is fetched on each call, so each Builder gets whatever instance the provider returns at
    // that moment.
    return provideRetrofitBuilder(gsonProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitBuilderFactory create(Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(gsonProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(Gson gson) {
    // A null returned by the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideRetrofitBuilder(gson));
  }
}
