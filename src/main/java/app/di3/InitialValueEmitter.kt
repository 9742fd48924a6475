package app.di3

import android.content.SharedPreferences
import com.dalmefen.libraries.storage.Listenable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Publishes the value stored under [key] on the listenable's valueFlow, as PrefsChangeListener
 * asks once the owner is started.
 */
internal class InitialValueEmitter(
    private val preferences: SharedPreferences?,
    private val key: String?,
    private val listenable: Listenable<*>,
) {
    fun emitInitialValue(): Flow<String?> = flow {
        val value = preferences?.getString(key, null)
        listenable.valueFlow.emit(value)
        emit(value)
    }
}

internal fun initialValueEmitterFactory(preferences: SharedPreferences?, key: String?, listenable: Listenable<*>) =
    InitialValueEmitter(preferences, key, listenable)
