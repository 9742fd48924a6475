/*
 * Builds an https table URL with tableId under play/table, the api_key, version and playNow
 * parameters, and lng only when language is non-null.
 */
package app.core

import android.net.Uri

object TableUrlBuilder {
    fun buildTableUrl(
        tableId: String,
        apiKey: String,
        language: String?,
        playNow: Boolean
    ): String {
        val playAction = Uri.Builder()
            .scheme("https")
            .authority(
                "https://www.app.example/".removePrefix("https://").removeSuffix("/")
            )
            .appendPath("play")
            .appendPath("table")
            .appendPath(tableId)
            .appendQueryParameter("api_key", apiKey)
            .appendQueryParameter("mobileAppVersion", "1.4.0")
            .appendQueryParameter("playNow", playNow.toString())

        language?.let {
            playAction.appendQueryParameter("lng", it)
        }

        return playAction.build().toString()
    }
}
