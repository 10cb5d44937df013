/*
 * After super.onCreate has injected the application, Const.apiBaseUrl is filled from resources.
 * RetrofitModule reads that value when it builds Retrofit.
 */
package app.braviro.twa.di

import app.braviro.twa.R
import app.braviro.twa.core.Const
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BraviroApplication : Hilt_BraviroApplication() {
    override fun onCreate() {
        super.onCreate()
        Const.apiBaseUrl = getString(R.string.api_base_url)
    }
}
