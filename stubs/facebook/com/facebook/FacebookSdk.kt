// Stand-in for the Facebook SDK (facebook-core/-login 16.0.0 are served, but they are a sign-in
// service that cannot be reached here): the SDK's settings.
package com.facebook

object FacebookSdk {
    /** The SDK initialises itself when the app starts (its content provider), before app code runs. */
    @JvmStatic
    fun isInitialized(): Boolean = true

    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = false
}
