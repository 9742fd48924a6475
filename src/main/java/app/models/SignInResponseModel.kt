/*
 * Wraps a single non-null API key string from a sign-in response.
 */
package app.models

data class SignInResponseModel(
    val apiKey: String,
)
