package com.dalmefen

import org.koin.core.context.stopKoin

/**
 * The app Robolectric creates for every test (robolectric.properties): the last test's Koin is
 * stopped first.
 */
class TestDalmeFenApp : DalmeFenApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
