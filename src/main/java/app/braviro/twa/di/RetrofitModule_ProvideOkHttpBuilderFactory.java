/*
 * Hands out the OkHttpClient.Builder from RetrofitModule; with no dependencies, one shared factory
 * instance serves every caller.
 */
package app.braviro.twa.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpBuilder();
  }

  /**
   * The holder class is initialised on first use, so INSTANCE is created once, lazily, under the
   * JVM's class-initialisation lock.
   */
  public static RetrofitModule_ProvideOkHttpBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient.Builder provideOkHttpBuilder() {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideOkHttpBuilder());
  }

  private static final class InstanceHolder {
    private static final RetrofitModule_ProvideOkHttpBuilderFactory INSTANCE = new RetrofitModule_ProvideOkHttpBuilderFactory();
  }
}
