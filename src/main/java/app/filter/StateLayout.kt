/*
 * FrameLayout that toggles the visibility of its direct children according to whether each one is
 * a CardsProgress.
 */
package app.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dalmefen.library.ui.widgets.CardsProgress

/**
 * Shows either its progress child (loading) or its other children (content).
 */
class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Only direct children are checked; every CardsProgress child is shown and all others are set
     * to GONE.
     */
    fun showLoading() = children.forEach { it.isVisible = it is CardsProgress }

    fun showContent() = children.forEach { it.isVisible = it !is CardsProgress }
}
