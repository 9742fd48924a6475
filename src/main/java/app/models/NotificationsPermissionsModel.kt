/*
 * Holds one permission type string; equality, hashing and the text form all come from that string,
 * so instances with the same type match as map keys.
 */
package app.models

class NotificationsPermissionsModel(
    val permissionType: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsPermissionsModel) return false
        if (permissionType != other.permissionType) return false

        return true
    }

    override fun hashCode(): Int = permissionType.hashCode()
    override fun toString(): String = "NotificationsPermissionsModel(permissionType=$permissionType)"
}
