// Stand-in for Firebase Analytics (firebase-analytics 21.3.0 is served but needs a configured
// FirebaseApp and Google Play services, which a run on this machine has not): records the events
// it is given, for a run or a test to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    class Event(val name: String, val params: Bundle?)

    /** Events logged so far, oldest first. */
    val events = mutableListOf<Event>()

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        events.add(Event(name, params))
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
