package insets

import android.view.View
import viewsupport.ViewInsets

/**
 * Written from CallbackDispatcher's calls (there it serves Material's window-insets helper): a
 * listener given a view's insets and its padding as first laid out.
 */
object InsetsUtils {
    interface InsetsListener {
        fun applyWindowInsets(view: View, insets: ViewInsets, padding: Padding): ViewInsets
    }

    class Padding(val start: Int, val top: Int, val end: Int, val bottom: Int)

    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
