// Stand-in for Firebase Crashlytics (see CrashlyticsRegistrar): the deferred native component,
// which never becomes available here.
package com.google.firebase.crashlytics.internal

class CrashlyticsNativeComponentDeferredProxy {
    companion object {
        @JvmStatic
        fun a(proxy: CrashlyticsNativeComponentDeferredProxy, provider: Any?) = Unit
    }
}
