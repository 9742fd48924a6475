package com.dalmefen.start

import androidx.lifecycle.ViewModel
import com.dalmefen.library.arch.ScreenState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    /** DalmeFenApp has started Koin with KoinStarter's modules. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun resolvesEveryViewModelAndRenderer() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().filter {
            ViewModel::class.java.isAssignableFrom(it.primaryType.java) || ScreenState::class.java.isAssignableFrom(it.primaryType.java)
        }
        assertTrue(definitions.size >= 2)
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
    }
}
