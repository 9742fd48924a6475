/*
 * Holds one SharedPreferences instance. get and getPreferences both return that same object.
 */
package app.usecase

import android.content.SharedPreferences

class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
) {
    fun get(): SharedPreferences = sharedPreferences

    fun getPreferences(): SharedPreferences = sharedPreferences

    /**
     * The empty companion gives a receiver for companion extension functions.
     */
    companion object;
}
