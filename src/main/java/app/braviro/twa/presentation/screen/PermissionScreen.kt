/*
 * One request runs per screen. The dialog texts are chosen by whether the permission is
 * READ_CONTACTS, so any other value gets the notification texts. The request is launched once the
 * content is composed, and the result comes back through callbacks that answer and finish.
 */
package app.braviro.twa.presentation.screen

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import app.braviro.twa.R
import app.braviro.twa.core.permission.PermissionHandler
import app.braviro.twa.data.remote.websocket.WebsocketModule
import app.braviro.twa.data.remote.websocket.sendResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asks for one permission (extra EXTRA_PERMISSION); on denial PermissionHandler's dialog offers the
 * app's settings. Either way the web app's request (extra EXTRA_REQ_ID) is answered and the screen closes.
 */
@AndroidEntryPoint
class PermissionScreen : Hilt_PermissionScreen() {

    @Inject
    lateinit var websocketModule: WebsocketModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes empty and so gets the notification texts.
        val permission = intent.getStringExtra(EXTRA_PERMISSION).orEmpty()
        val contacts = permission == Manifest.permission.READ_CONTACTS
        val permissionHandler = PermissionHandler(permission, window)
        permissionHandler.DialogBuilder(
            dialogTitle = getString(if (contacts) R.string.contact_permission_title else R.string.notification_permission_title),
            dialogText = getString(if (contacts) R.string.contact_permission_text else R.string.notification_permission_text),
        )
        setContent {
            permissionHandler.Permission(
                dialogActionFun = { answer(granted = false) },
                onResultFun = { granted -> if (granted) answer(granted = true) },
            )
            // LaunchedEffect(Unit) runs once when the content enters composition, not on each
            // recomposition.
            LaunchedEffect(Unit) { permissionHandler.launch() }
        }
    }

    private fun answer(granted: Boolean) {
        val reqId = intent.getStringExtra(EXTRA_REQ_ID)
        // The answer is sent in its own IO scope, not tied to this activity, so the finish() right
        // after does not cancel it.
        CoroutineScope(Dispatchers.IO).launch { websocketModule.sendResponse(reqId, error = !granted) }
        finish()
    }

    companion object {
        const val EXTRA_PERMISSION = "permission"
        const val EXTRA_REQ_ID = "reqId"
    }
}
