/*
 * A phone contact as sent to, and returned by, the contacts endpoint.
 */
package app.braviro.twa.data.model.contact

data class Contact(val phone: String, val displayName: String?)
