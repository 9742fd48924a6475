/*
 * Marks crashed objects in a weak-keyed set that does not keep them alive. While enabled, it also
 * reports each crash through the Facebook SDK's instrumentation if app-event auto-logging is on.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap
import com.facebook.internal.instrument.ExceptionAnalyzer

/**
 * Singleton used whenever a crash is caught, to mark the object that just crashed.
 */
object CrashShield {

    @JvmField
    var enabled = false

    @JvmField
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun recordCrash(o: Any, t: Throwable?) {
        // While disabled nothing is recorded; when enabled, the object is marked even if
        // auto-logging is off.
        if (!enabled) {
            return
        }
        crashedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isCrashRecorded(o: Any): Boolean {
        return crashedObjects.contains(o)
    }
}
