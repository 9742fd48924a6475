@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package exceptions

import kotlin.internal.PlatformImplementations

/**
 * Adds suppressed exceptions directly unless the Android SDK version is known to be below 19,
 * in which case the base implementation is used.
 */
internal open class SuppressedExceptionsStrategy : PlatformImplementations() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null version means the version could not be read; addSuppressed is then assumed
        // available.
        if (SdkVersion.sdkVersion == null || SdkVersion.sdkVersion >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {

        val sdkVersion: Int?

        init {
            // Reflection lets this load outside Android; any failure or non-positive value leaves
            // null.
            sdkVersion = try {
                val cls = runCatching { Class.forName("android.os.Build\$VERSION") }.getOrNull()
                runCatching { cls?.getField("SDK_INT")?.get(null) as? Int }.getOrNull()
            } catch (e: Throwable) {
                null
            }.takeIf { sdk -> sdk != null && sdk > 0 }
        }
    }
}
