/*
 * Reads every phone row from the contacts provider and builds a list of Contact objects. Each
 * Contact pairs the normalized number with the display name. Rows with no normalized number, and
 * contacts already in the list, are skipped.
 */
package app.braviro.twa.core.permission

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract

import app.braviro.twa.data.model.contact.Contact

import java.util.ArrayList

@SuppressLint("Recycle")
class ContactsProvider(
    val context: Context,
    private val contactList: ArrayList<Contact> = arrayListOf()
) {
    /**
     * Each call appends to the same list held by the instance and returns it. A repeat call adds
     * only rows not already present, and a null cursor returns the list unchanged.
     */
    operator fun invoke(): ArrayList<Contact> {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            null,
            null,
            null
        )

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The normalized number of each phone row is read as the phone value; a null becomes
                // "" and is filtered out below.
                val phone = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                ) ?: ""
                val displayName = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
                )

                val contact = Contact(phone = phone, displayName = displayName)

                // Duplicate checking relies on Contact equality and does a linear scan of the list
                // for each row.
                if (!contactList.contains(contact) && contact.phone != "")
                    contactList.add(
                        contact
                    )
            }
            cursor.close()
        }
        return contactList
    }
}
