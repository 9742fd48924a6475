package com.dalmefen

import android.app.Application
import app.callbacks.CallbackDispatcher
import app.startup.KoinStarter
import app.startup.ZendeskThemeCallbacks
import com.appsflyer.AppsFlyerLib
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

/**
 * The Application the manifest names: starts Koin, registers the Zendesk theming callbacks and
 * the AppsFlyer deep-link listener (CallbackDispatcher's onDeepLinking, which expects this app).
 */
open class DalmeFenApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStarter(this))
        registerActivityLifecycleCallbacks(get<ZendeskThemeCallbacks>())
        AppsFlyerLib.getInstance().subscribeForDeepLink(CallbackDispatcher(this, 0))
    }
}
