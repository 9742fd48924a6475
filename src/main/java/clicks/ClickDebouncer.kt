package clicks

import android.view.View
import app.ui.util.DebouncedClickListener

/**
 * Passes a click on to listener unless one was handled within the last 600 ms.
 */
class ClickDebouncer : View.OnClickListener {
    var listener: (() -> Unit)? = null

    private val debounced = DebouncedClickListener({ listener?.invoke() }, 600L)

    override fun onClick(v: View) = debounced.onClick(v)
}
