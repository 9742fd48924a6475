/*
 * Lobby game states, each paired with its wire string; UNKNOWN has a null value, unlike every
 * other state.
 */
package lobby.model

enum class GameState(val value: String?) {
    REGISTERING("registering"),
    SCHEDULED("scheduled"),
    LATE_REGISTRATION("lateRegistration"),
    RUNNING("running"),
    UNREGISTRATION_CLOSED("unregistration_closed"),
    STARTING("starting"),
    CANCELED("canceled"),
    FINISHED("finished"),
    ANNOUNCED("announced"),
    UNKNOWN(null)
}
