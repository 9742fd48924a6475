package com.dalmefen

import android.app.Application
import app.startup.KoinStarter
import app.startup.ZendeskThemeCallbacks
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin
import zendesk.core.Zendesk
import zendesk.support.Support

/**
 * The Application the manifest names: starts Koin, registers the Zendesk theming callbacks and
 * initialises Zendesk.
 */
open class DalmeFenApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStarter(this))
        registerActivityLifecycleCallbacks(get<ZendeskThemeCallbacks>())
        // Support's providers exist only once Zendesk and Support are initialised, from the
        // settings the app ships with.
        Zendesk.INSTANCE.init(this, getString(R.string.zendesk_url), getString(R.string.zendesk_app_id), getString(R.string.zendesk_oauth_client_id))
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }
}
