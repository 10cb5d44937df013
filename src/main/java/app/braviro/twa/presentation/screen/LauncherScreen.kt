/*
 * Entry activity. onCreate touches the view model, starts collecting the bridge's requests, and
 * then opens the web app with the bridge port and this start's token as query parameters. handle
 * routes each request by type. Permission requests open PermissionScreen, which answers them
 * itself. The four call requests show or remove the ring notification, or start or stop
 * CallService, and are then answered with success. Any other type gets no answer here.
 */
package app.braviro.twa.presentation.screen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.braviro.twa.R
import app.braviro.twa.core.Const
import app.braviro.twa.core.notification.CallService
import app.braviro.twa.core.notification.RingNotification
import app.braviro.twa.data.model.websocket.WebsocketResponse
import app.braviro.twa.data.remote.websocket.IncomingRequestType
import app.braviro.twa.data.remote.websocket.WebsocketModule
import app.braviro.twa.data.remote.websocket.sendResponse
import app.braviro.twa.model.WebsocketPort
import app.braviro.twa.model.notification.NotificationRingData
import app.braviro.twa.model.notification.RingNotificationModel
import app.braviro.twa.presentation.viewmodel.LauncherViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Starts the bridge, opens the web app, and does the bridge's requests that need a screen or a service. */
@AndroidEntryPoint
class LauncherScreen : Hilt_LauncherScreen() {

    /**
     * The port the local bridge listens on, passed to the web app so the page knows where to
     * connect.
     */
    @Inject
    lateinit var websocketPort: WebsocketPort

    @Inject
    lateinit var websocketModule: WebsocketModule

    @Inject
    lateinit var ringNotification: RingNotification

    private val viewModel: LauncherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property creates the view model here, not on first use elsewhere.
        viewModel // created now: it does the bridge's contact requests
        // The collection runs in the lifecycle scope, so it stops when the activity is destroyed.
        // It starts before the web app is opened, so it is already listening when the page begins
        // sending.
        lifecycleScope.launch { websocketModule.response.collect { handle(it) } }
        // appendQueryParameter encodes each value and adds it after any query the configured URL
        // already has.
        val webApp = Uri.parse(getString(R.string.web_app_url)).buildUpon()
            .appendQueryParameter("port", websocketPort.port.toString())
            .appendQueryParameter("token", Const.userToken)
            .build()
        startActivity(Intent(Intent.ACTION_VIEW, webApp))
    }

    private suspend fun handle(response: WebsocketResponse) {
        when (response.messageType) {
            // PermissionScreen answers these itself
            IncomingRequestType.REQ_GRANT_CONTACT_PERMISSION ->
                return requestPermission(Manifest.permission.READ_CONTACTS, response.reqId)

            IncomingRequestType.REQ_GRANT_NOTIFICATION_PERMISSION ->
                return requestPermission(Manifest.permission.POST_NOTIFICATIONS, response.reqId)

            IncomingRequestType.REQ_SHOW_INCOMING_CALL_NOTIFICATION -> {
                // The request value is JSON for a RingNotificationModel, and its roomId also
                // becomes the notification's tag.
                val call = websocketModule.gson.fromJson(response.value, RingNotificationModel::class.java)
                ringNotification.create(NotificationRingData(roomId = call.roomId, description = call))
            }

            // A null roomId makes modify cancel every ring notification, not just one room's.
            IncomingRequestType.REQ_REJECT_INCOMING_CALL ->
                ringNotification.modify("UNRING", NotificationRingData(roomId = null))

            // ContextCompat uses startForegroundService on Android O and later, else startService.
            // CallService gets the raw JSON under ongoingCallData.
            IncomingRequestType.REQ_SHOW_ONGOING_CALL_NOTIFICATION -> ContextCompat.startForegroundService(
                this,
                Intent(this, CallService::class.java)
                    .setAction(CallService.Action.Start.toString())
                    .putExtra("ongoingCallData", response.value),
            )

            IncomingRequestType.REQ_END_ONGOING_CALL ->
                startService(Intent(this, CallService::class.java).setAction(CallService.Action.Stop.toString()))

            else -> return
        }
        // Only the four call cases get here. The permission cases return early, and unknown types
        // return without an answer.
        websocketModule.sendResponse(response.reqId)
    }

    /**
     * The reqId travels with the intent so PermissionScreen can answer the web app once the user
     * decides.
     */
    private fun requestPermission(permission: String, reqId: String?) {
        startActivity(
            Intent(this, PermissionScreen::class.java)
                .putExtra(PermissionScreen.EXTRA_PERMISSION, permission)
                .putExtra(PermissionScreen.EXTRA_REQ_ID, reqId)
        )
    }
}
