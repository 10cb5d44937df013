package app.braviro.twa.core

import java.util.UUID

/**
 * New on every process start, so a bridge URL from an earlier run no longer matches.
 */
object Const {
    /** Token of this start: the web app opens the bridge at `/{userToken}`; any other path gets no service. */
    val userToken: String = UUID.randomUUID().toString()

    /** Base URL of the API, taken from the settings (R.string.api_base_url) when the app starts. */
    var apiBaseUrl: String = ""
}
