/*
 * Reacts to SharedPreferences changes for one Listenable's key. On a match, it launches a
 * coroutine in the owner's lifecycle scope that builds an emitter and collects the flow from
 * emitInitialValue().
 */
package app.di3

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalmefen.libraries.storage.Listenable
import kotlinx.coroutines.flow.collect

internal class PrefsChangeListener(
    private val listenable: Listenable<*>,
    private val owner: LifecycleOwner,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * If [key] != [Listenable.key], ignore listener
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (listenable.key != key) return
        // launchWhenStarted suspends this work while the owner is below STARTED; the scope cancels
        // it on destroy.
        owner.lifecycleScope.launchWhenStarted {
            initialValueEmitterFactory(
                preferences = sharedPreferences,
                key = key,
                listenable = listenable,
            ).emitInitialValue().collect()
        }
    }
}
