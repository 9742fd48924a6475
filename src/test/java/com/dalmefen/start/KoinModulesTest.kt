/*
 * Checks under Robolectric that the Koin graph started with the app can build every definition
 * whose primary type is a ViewModel or a ScreenState. It collects these definitions from the
 * global instance registry and resolves each one, passing an activity as the parameter.
 */
package com.dalmefen.start

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.dalmefen.library.arch.ScreenState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    /** DalmeFenApp has started Koin with KoinStarter's modules. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun resolvesEveryViewModelAndRenderer() {
        val koin = GlobalContext.get()
        // distinct() drops repeats, since one definition can be registered under several keys.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().filter {
            ViewModel::class.java.isAssignableFrom(it.primaryType.java) || ScreenState::class.java.isAssignableFrom(it.primaryType.java)
        }
        // At least two matches are required, so a nearly empty registry fails instead of passing
        // vacuously.
        assertTrue(definitions.size >= 2)
        // The buy chips view model takes the hosting activity (ValreLinFragment's parametersOf).
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) { parametersOf(activity) } }
    }
}
