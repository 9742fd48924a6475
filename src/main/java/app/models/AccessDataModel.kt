/*
 * Immutable value pair of an access token and API key, compared field by field.
 */
package app.models

data class AccessDataModel(
    val accessToken: String,
    val apiKey: String
)
