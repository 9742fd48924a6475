/*
 * Insets the first two rows of a two-column RecyclerView grid so the four cells are evenly spaced
 * from each other, while the outer edges stay flush.
 */
package app.valrelin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.dpToPxUnchecked

/** Spacing for the first four items of a two-column grid; other items are left untouched. */
class ChipsProductSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Takes 4 through dpToPxUnchecked and truncates it to Int; if that gives 8 px, the columns
        // end up 16 px apart and the second row starts 16 px below the first.
        val spacing = 4.dpToPxUnchecked().toInt()
        // The left column (0, 2) gets a right inset and the right column (1, 3) gets a left one,
        // so the column gap is twice spacing, matching the second row's top inset; any other
        // position, including RecyclerView.NO_POSITION, keeps whatever outRect already holds.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.top = 0
                outRect.left = 0
                outRect.right = spacing
                outRect.bottom = 0
            }
            1 -> {
                outRect.top = 0
                outRect.left = spacing
                outRect.right = 0
                outRect.bottom = 0
            }
            2 -> {
                outRect.top = spacing * 2
                outRect.left = 0
                outRect.right = spacing
                outRect.bottom = 0
            }
            3 -> {
                outRect.top = spacing * 2
                outRect.left = spacing
                outRect.right = 0
                outRect.bottom = 0
            }
        }
    }
}
