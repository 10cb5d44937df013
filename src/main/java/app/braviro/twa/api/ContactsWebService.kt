package app.braviro.twa.api

import app.braviro.twa.data.model.contact.Contact
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The token is sent verbatim as the Authorization header; callers add any scheme prefix.
 */
interface ContactsWebService {
    /** Uploads contacts for the user of the auth token; answers with all contacts the server has for that user. */
    @POST("contacts")
    suspend fun syncContacts(@Header("Authorization") authToken: String, @Body contacts: List<Contact>): List<Contact>
}
