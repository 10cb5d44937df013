/*
 * Provides one ContactsWebService, a Retrofit proxy that turns its annotated methods into HTTP
 * calls.
 */
package app.braviro.twa.di

import app.braviro.twa.api.ContactsWebService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object WebServicesModule {
    @Provides
    @Singleton
    fun provideContactsWebService(retrofit: Retrofit): ContactsWebService = retrofit.create(ContactsWebService::class.java)
}
