/*
 * Defines the two user kinds, REGULAR and GUEST, which UserModel.userType holds.
 */
package app.models

enum class UserType {
    REGULAR, GUEST;

    /**
     * The companion is empty, but it lets companion extensions be written for UserType.
     */
    companion object
}
