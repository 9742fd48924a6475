// Stand-in for Firebase Crashlytics (firebase-crashlytics 18.4.3 is served, but it needs a
// configured FirebaseApp, which a run here has not): only the members app/callbacks calls. No
// crash is reported anywhere.
package com.google.firebase.crashlytics

class CrashlyticsRegistrar {
    companion object {
        /** Builds the Crashlytics component from the container: none here. */
        @JvmStatic
        fun a(registrar: CrashlyticsRegistrar, container: Any?): Any? = null
    }
}
