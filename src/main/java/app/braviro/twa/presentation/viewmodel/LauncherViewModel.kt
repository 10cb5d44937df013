/*
 * Starts two IO coroutines in viewModelScope when created, so both run until the view model is
 * cleared. One collects websocketModule.response and handles the manual and auto contact-sync
 * requests. The other syncs at once when the repository reports auto-sync on. Both paths call
 * syncContacts, which turns a thrown failure into a logged false.
 */
package app.braviro.twa.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.braviro.twa.data.model.websocket.AutoSyncEnable
import app.braviro.twa.data.remote.websocket.IncomingRequestType
import app.braviro.twa.data.remote.websocket.WebsocketModule
import app.braviro.twa.data.remote.websocket.sendResponse
import app.braviro.twa.repository.LauncherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Does the bridge's requests that need no screen: syncing the contacts. */
@HiltViewModel
class LauncherViewModel @Inject constructor(
    private val launcherRepository: LauncherRepository,
    private val websocketModule: WebsocketModule,
) : ViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            websocketModule.response.collect { response ->
                when (response.messageType) {
                    // A manual sync is answered with error true exactly when syncContacts returned
                    // false.
                    IncomingRequestType.REQ_SYNC_CONTACTS ->
                        websocketModule.sendResponse(response.reqId, error = !syncContacts())

                    // The value is parsed into AutoSyncEnable; this collector sends no answer for
                    // it, and enable false does nothing.
                    IncomingRequestType.REQ_AUTO_SYNC_CONTACTS ->
                        if (websocketModule.gson.fromJson(response.value, AutoSyncEnable::class.java).enable) syncContacts()
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (launcherRepository.isAutoSyncEnabled()) syncContacts()
        }
    }

    private suspend fun syncContacts(): Boolean =
        runCatching { launcherRepository.syncContacts() }
            .onFailure { Log.e("LauncherViewModel", "syncContacts", it) }
            .isSuccess
}
