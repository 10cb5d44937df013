/*
 * String constants for a permission's state: ask, allow or block.
 */
package app.braviro.twa.core.permission

object PermissionStatus {
    const val ASK = "ask"
    const val ALLOW = "allow"
    const val BLOCK = "block"
}
