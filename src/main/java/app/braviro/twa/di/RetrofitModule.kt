/*
 * Builds the app's single Retrofit from a fresh OkHttp client and a builder with the base URL and
 * Gson conversion. The two builders are unscoped, so each request for them gets a new one.
 */
package app.braviro.twa.di

import app.braviro.twa.core.Const
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RetrofitModule {
    @Provides
    fun provideOkHttpBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    /**
     * Const.apiBaseUrl is read when this runs, so the application's onCreate must already have set
     * it. An empty or malformed URL makes baseUrl throw.
     */
    @Provides
    fun provideRetrofitBuilder(gson: Gson): Retrofit.Builder =
        Retrofit.Builder().baseUrl(Const.apiBaseUrl).addConverterFactory(GsonConverterFactory.create(gson))

    @Provides
    @Singleton
    fun provideRetrofit(httpClientBuilder: OkHttpClient.Builder, retrofitBuilder: Retrofit.Builder): Retrofit =
        retrofitBuilder.client(httpClientBuilder.build()).build()
}
