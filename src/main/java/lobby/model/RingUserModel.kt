/*
 * Waiting-list entry: optional user info and an optional enter string.
 */
package lobby.model

data class RingUserModel(val user: UserInfo?,
                         val enter: String?)
