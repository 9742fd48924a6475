package app.di

import org.koin.core.qualifier.StringQualifier
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.dsl.module

object AppDependencies {
    val UNREAD_TICKETS_QUALIFIER = StringQualifier("UNREAD_TICKETS_QUALIFIER")

    /**
     * A default MutableSharedFlow has no replay or buffer, so an emission with no collector is
     * lost.
     */
    val events: MutableSharedFlow<Boolean> = MutableSharedFlow()

    val appModule = module {
        // This is the only single here, so every UNREAD_TICKETS_QUALIFIER lookup shares one flow;
        // the screens' view models and renderers are added by their areas.
        single(qualifier = UNREAD_TICKETS_QUALIFIER, definition = UnreadTicketsFlowFactory)
    }

}
