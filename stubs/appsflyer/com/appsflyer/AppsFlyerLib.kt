// Stand-in for the AppsFlyer SDK (af-android-sdk 6.12.2 is served but does not start here: it
// needs Play install-referrer and vendor referrer libraries). Sends nothing anywhere: records the
// events and user settings it is given, and hands deep links to the subscribed listener.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class AppsFlyerLib private constructor() {
    class Event(val name: String, val values: Map<String, Any>?, val customerUserId: String?)

    var devKey: String? = null
        private set
    var started = false
        private set
    var customerUserId: String? = null
        private set
    var userEmails: List<String> = emptyList()
        private set
    var anonymized = false
        private set
    private var deepLinkListener: DeepLinkListener? = null

    /** Events logged so far, oldest first. */
    val events = mutableListOf<Event>()

    fun init(key: String, conversionDataListener: Any?, context: Context): AppsFlyerLib = apply { devKey = key }

    fun start(context: Context) {
        started = true
    }

    @Synchronized
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        events.add(Event(eventName, eventValues, customerUserId))
    }

    fun anonymizeUser(shouldAnonymize: Boolean) {
        anonymized = shouldAnonymize
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun setUserEmails(vararg emails: String) {
        userEmails = emails.toList()
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    /** Stand-in hook (no SDK member): a deep link arrives, as when an AppsFlyer link is opened. */
    fun deliverDeepLink(deepLinkValue: String?) {
        deepLinkListener?.onDeepLinking(
            if (deepLinkValue != null) DeepLinkResult(DeepLinkResult.Status.FOUND, DeepLink(deepLinkValue), null)
            else DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null)
        )
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
