package com.dalmefen

import android.app.Application
import app.callbacks.CallbackDispatcher
import app.startup.KoinStarter
import app.startup.ZendeskThemeCallbacks
import com.appsflyer.AppsFlyerLib
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin
import zendesk.core.Zendesk
import zendesk.support.Support

/**
 * The Application the manifest names: starts Koin, registers the Zendesk theming callbacks and
 * the AppsFlyer deep-link listener (CallbackDispatcher's onDeepLinking, which expects this app),
 * and initialises Zendesk.
 */
open class DalmeFenApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStarter(this))
        registerActivityLifecycleCallbacks(get<ZendeskThemeCallbacks>())
        AppsFlyerLib.getInstance().subscribeForDeepLink(CallbackDispatcher(this, 0))
        // Support's providers exist only once Zendesk and Support are initialised, from the
        // settings the app ships with.
        Zendesk.INSTANCE.init(this, getString(R.string.zendesk_url), getString(R.string.zendesk_app_id), getString(R.string.zendesk_oauth_client_id))
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }
}
