/*
 * Behaves the same as ConditionalFullscreenListener: it restores the fullscreen flag value
 * whenever the reported flags equal View.VISIBLE (0).
 */
package app.ui.util

import android.view.View

class DecorViewFullscreenListener(
    private val decorView: View
) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility != View.VISIBLE) return
        // immersive sticky fullscreen flags
        decorView.systemUiVisibility = 5894
    }
}
