// Stand-in for Firebase Installations (firebase-installations 17.2.0 is served but needs a
// configured FirebaseApp and Google's servers): keeps one generated installation id for the run.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    /** Stand-in hook: the installation id; a test may set its own. */
    var installationId: String = "f" + UUID.randomUUID().toString().replace("-", "").take(21)

    /** Stand-in hook: when set, the id lookup fails with it (as the service does offline). */
    var failure: Exception? = null

    val id: Task<String> get() = failure?.let { Tasks.forException<String>(it) } ?: Tasks.forResult(installationId)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
