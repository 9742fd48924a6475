// Stand-in for the Facebook SDK's crash report (facebook-core; reports are sent to Facebook, which
// cannot be reached here): a report is built, and saving keeps nothing.
package com.facebook.internal.instrument

class InstrumentData private constructor(val cause: Throwable?, val type: Type) {
    enum class Type { CrashShield }

    fun save() = Unit

    object Builder {
        @JvmStatic
        fun build(e: Throwable?, t: Type) = InstrumentData(e, t)
    }
}
