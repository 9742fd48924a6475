package app.core

import android.content.Context

/**
 * The language the game table opens in: the app's current locale language.
 */
class LocaleProvider(private val context: Context) {
    fun currentLanguage(): String = context.resources.configuration.locales[0].language
}
