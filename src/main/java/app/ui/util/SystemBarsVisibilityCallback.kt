/*
 * Receives system-bar changes; FragmentSystemBarsCallback passes the raw visibility value and
 * whether the bars are showing.
 */
package app.ui.util

interface SystemBarsVisibilityCallback {
    fun onSystemBarsVisibilityChanged(visibility: Int, isShowing: Boolean)
}
