/*
 * Koin module holding one IterableSetup, built from the application, the value named
 * "APP_BUILD_TYPE" and the receiver, and one receiver that is also bound as PendingActionHandler,
 * so both types resolve to the same instance.
 */
package iterable

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object IterableModule {

    val iterableModule: Module = module {
        single { IterableSetup(
            androidApplication(),
            get(named("APP_BUILD_TYPE")),
            get()
        ) }

        single { IterableActionReceiver() } bind PendingActionHandler::class
    }
}
