/*
 * Forwards changes to one SharedPreferences key into valueFlow while a lifecycle owner is resumed.
 * Add it as an observer of the owner: onResume registers a change listener and onPause unregisters
 * it, so edits made while paused are never emitted.
 */
package com.dalmefen.libraries.storage

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class Listenable<StoredData>(
        val key: String,
        private val sharedPreferences: SharedPreferences
) : DefaultLifecycleObserver {
    
    val valueFlow = MutableSharedFlow<String?>()
    /**
     * Held so onPause can unregister the same instance; SharedPreferences keeps its listeners only
     * weakly, so this field also keeps the listener alive.
     */
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    final override fun onCreate(owner: LifecycleOwner) = Unit

    final override fun onStart(owner: LifecycleOwner) = Unit

    final override fun onResume(owner: LifecycleOwner) {
        listener = SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, changedKey ->
            // Publish the new stored value within the owner's lifecycle
            if (changedKey == key) {
                // valueFlow has no replay or buffer, so an emit while nothing is collecting is
                // dropped.
                owner.lifecycleScope.launch {
                    val value = changedPreferences.getString(changedKey, null)
                    valueFlow.emit(value)
                }
            }
        }.also { listener ->
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        }
    }

    final override fun onPause(owner: LifecycleOwner) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        listener = null
    }

    final override fun onStop(owner: LifecycleOwner) = Unit

    final override fun onDestroy(owner: LifecycleOwner) = Unit
}
