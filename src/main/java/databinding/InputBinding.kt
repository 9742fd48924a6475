package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * One binding for two-view widget layouts (widget_input: edit text and its layout; widget_toolbar:
 * back button and logo); kind tells them apart.
 */
class InputBinding(private val rootView: View, val firstView: View, val secondView: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
