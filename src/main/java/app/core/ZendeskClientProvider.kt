package app.core

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import zendesk.ZendeskClient

object ZendeskClientProvider : (Scope, ParametersHolder) -> ZendeskClient {
    /**
     * Uses androidApplication() rather than androidContext(), and builds a new client each call.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = ZendeskClient(p1.androidApplication())
}
