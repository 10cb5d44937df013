// Stand-in for the phone's contacts (ContactsContract's provider): phone rows with the name in
// display_name and the normalized number, as the run or test puts them in.
package app.braviro.twa.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract

class PhoneContacts : ContentProvider() {
    private val rows = mutableListOf<Array<String>>()

    fun add(name: String, phone: String) = synchronized(rows) { rows += arrayOf(name, phone) }

    /**
     * Unlike the contacts provider, ignores selection and projection: returns every row.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)).apply {
            synchronized(rows) { rows.forEach { addRow(it) } }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
