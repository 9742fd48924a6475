/*
 * Re-applies the fullscreen flag value to its decor view whenever the callback reports flags equal
 * to View.VISIBLE (0).
 */
package app.ui.util

import android.view.View

class ConditionalFullscreenListener(
    private val decorView: View
) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility != View.VISIBLE) return
        // immersive sticky fullscreen flags
        decorView.systemUiVisibility = 5894
    }
}
