/*
 * Runs a text through the MTML integrity-detection model and returns whether the label is anything
 * other than "none". CrashShield records what the check throws, and once a crash is recorded for
 * this object, every later call returns false at once.
 */
package app.integrity

import app.crash.CrashShield
import com.facebook.appevents.ml.ModelManager

object IntegrityChecker {

    @JvmField
    var initialized = false

    @JvmField
    var enabled = false

    // True unless the model classifies the text as "none".
    fun checkIntegrity(pack: String): Boolean {
        if (CrashShield.isCrashRecorded(this)) {
            return false
        }
        val crashing = try {
            CrashShield.isCrashRecorded(this)
        } catch (e: Throwable) {
            CrashShield.recordCrash(this, e)
            return false
        }
        var decode: String? = null
        if (!crashing) {
            try {
                val input = FloatArray(30) { 0f }
                // A null result from predict is read as "none", so the method returns false.
                decode = ModelManager.predict(
                    ModelManager.Task.MTML_INTEGRITY_DETECT,
                    arrayOf(input),
                    arrayOf(pack)
                )?.get(0) ?: "none"
            } catch (e: Throwable) {
                try {
                    CrashShield.recordCrash(this, e)
                } catch (e2: Throwable) {
                    CrashShield.recordCrash(this, e2)
                    return false
                }
            }
        }
        return !(decode == "none")
    }
}
