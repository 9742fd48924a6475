/*
 * Plain value holder for user identity fields; gender is the only optional one.
 */
package app.analytics2

data class AnalyticsUserProperties(
    val userId: String,  val email: String, val gender: String?
)
