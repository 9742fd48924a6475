/*
 * Holds login and password credentials for signing in, both non-null.
 */
package app.models

data class SignInModel(
    val login: String,
    val password: String,
)
