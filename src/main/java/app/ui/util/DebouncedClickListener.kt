/*
 * Drops any click that comes less than minIntervalMs after the previous accepted one. The
 * timestamp is taken after the action runs, so a slow action extends the lockout.
 */
package app.ui.util

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val onSafeClick: () -> Unit,
    private val minIntervalMs: Long
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < minIntervalMs) return
        onSafeClick.invoke()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
