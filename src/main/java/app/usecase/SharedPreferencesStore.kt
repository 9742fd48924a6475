package app.usecase

import android.content.SharedPreferences

class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
) {
    /**
     * The empty companion lets extensions be declared on SharedPreferencesStore.Companion.
     */
    companion object;
}
