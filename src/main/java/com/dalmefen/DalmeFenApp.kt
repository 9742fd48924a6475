package com.dalmefen

import android.app.Application
import app.startup.KoinStarter
import app.startup.ZendeskThemeCallbacks
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

/**
 * The Application the manifest names: starts Koin and registers the Zendesk theming callbacks.
 */
open class DalmeFenApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(KoinStarter(this))
        registerActivityLifecycleCallbacks(get<ZendeskThemeCallbacks>())
    }
}
