package app.core

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2
import org.koin.android.ext.koin.androidApplication
import zendesk.ZendeskClient

object ConfigProvider : (i_2, a_2) -> ZendeskClient {
    /**
     * Uses androidApplication() rather than androidContext(), and builds a new client each call.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = ZendeskClient(p1.androidApplication())
}
