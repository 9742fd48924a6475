/*
 * Shows or hides the system bars of activities and dialogs. On API 30 and later, hiding goes
 * through WindowInsetsController with bars that a swipe reveals for a moment. Below that, it
 * writes the legacy flag value to the decor view and installs a listener that re-applies the value
 * once the bars return. SystemBarsUtils exposes the show function and the dialog-hide function as
 * object members.
 */
package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.WindowInsets
import androidx.fragment.app.FragmentActivity
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun showSystemBars(activity: FragmentActivity) {
    // Showing goes through the AndroidX compat controller, so it needs no API-level branch.
    WindowInsetsControllerCompat(
        activity.window,
        activity.window.decorView
    ).show(WindowInsetsCompat.Type.systemBars())
}

fun Activity.hideSystemBars() {
    window.decorView.run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.systemBars())
            windowInsetsController?.configure()
        } else {
            // immersive sticky fullscreen flags
            systemUiVisibility = 5894
            setOnSystemUiVisibilityChangeListener(
                DecorViewFullscreenListener(this)
            )
        }
    }
    actionBar?.hide()
}

fun Dialog.hideDialogSystemBars() {
    val decorView = window?.decorView
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        decorView?.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        decorView?.windowInsetsController?.configure()
    } else {
        // immersive sticky fullscreen flags
        decorView?.systemUiVisibility = 5894
        decorView?.setOnSystemUiVisibilityChangeListener(ConditionalFullscreenListener(decorView))
    }
    actionBar?.hide()
}

@RequiresApi(Build.VERSION_CODES.R)
fun WindowInsetsController.configure() {
    // A swipe makes hidden bars reappear for a moment instead of leaving them shown.
    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

object SystemBarsUtils {
    /**
     * Fully qualified so the call reaches the top-level function instead of recursing into this
     * member.
     */
    fun showSystemBars(activity: FragmentActivity) = app.ui.util.showSystemBars(activity)

    fun hideDialogSystemBars(dialog: Dialog) = dialog.hideDialogSystemBars()
}
