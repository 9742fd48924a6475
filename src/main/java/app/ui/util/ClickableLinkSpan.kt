/*
 * Makes a text range tappable: a click runs the supplied action, and drawing applies optional
 * color and font resources resolved through the given TextView, with underlining always turned
 * off.
 */
package app.ui.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

class ClickableLinkSpan(
    private val colorRes: Int?,
    private val fontRes: Int?,
    private val view: TextView,
    private val action: () -> Unit
) : ClickableSpan() {

    override fun onClick(view: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        // A null resource id leaves the paint's current color or typeface as it is.
        colorRes?.also { color ->
            ds.color = ResourcesCompat.getColor(view.resources, color, null)
        }
        fontRes?.also { font ->
            ds.typeface = ResourcesCompat.getFont(view.context, font)
        }
        ds.isUnderlineText = false
    }
}
