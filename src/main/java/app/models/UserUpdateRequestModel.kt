/*
 * Holds new values for a user's name, gender and location, plus an optional mugshotFile string.
 */
package app.models

data class UserUpdateRequestModel(
    val name: String,
    val gender: String,
    val location: String,
    val mugshotFile: String?
)
