// Stand-in for the Facebook SDK (facebook-core/-login 16.0.0 are served, but they are a sign-in
// service that cannot be reached here): the SDK's settings.
package com.facebook

import android.content.Context

object FacebookSdk {
    private var initialized = false

    @JvmStatic
    fun sdkInitialize(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = false
}
