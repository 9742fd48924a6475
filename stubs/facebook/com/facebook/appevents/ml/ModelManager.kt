// Stand-in for the Facebook SDK's on-device models (facebook-core downloads them from Facebook,
// which cannot be reached here): no model is loaded, so no prediction is made.
package com.facebook.appevents.ml

object ModelManager {
    enum class Task { MTML_INTEGRITY_DETECT }

    @JvmStatic
    fun predict(task: Task, denses: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
