/*
 * Koin definition building a SharedPreferencesStore over the private "encrypted_prefs" preferences
 * file taken from the Android context.
 */
package app.di2

import android.content.Context
import app.usecase.SharedPreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters go unused; androidContext must be registered with Koin.
 */
internal val encryptedPrefsDefinition : Function2<Scope, ParametersHolder, SharedPreferencesStore> = {
        scope, _ ->
    val prefs = scope.androidContext().getSharedPreferences(
    "encrypted_prefs",
    Context.MODE_PRIVATE
)
    SharedPreferencesStore(prefs)
}
