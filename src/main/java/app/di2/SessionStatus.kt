/*
 * Lists the session states: pending, built from a number, or error, expired and logged out.
 */
package app.di2

sealed class SessionStatus {
    class Pending(value: Int) : SessionStatus()

    object ErrorStatus : SessionStatus()

    object ExpiredStatus : SessionStatus()

    object LoggedOutStatus : SessionStatus()
}
