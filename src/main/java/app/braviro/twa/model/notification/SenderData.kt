/*
 * Describes a sender and its room; only name and icon can change after creation.
 */
package app.braviro.twa.model.notification

data class SenderData(
    var name: String? = "",
    var icon: String? = "",
    val roomId: String? = "",
    val isGroup: Boolean = false,
    val senderId: String? = "",
) {
    /**
     * Joins with one space, so an empty lastName leaves a trailing space after firstName.
     */
    fun setName(firstName: String, lastName: String) {
        name = "$firstName $lastName"
    }
}
