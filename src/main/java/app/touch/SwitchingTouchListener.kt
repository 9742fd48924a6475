/*
 * Provides one touch listener whose type picks the target and behaviour: 0 for a search view, 1
 * for a dropdown toggle, and any other value for an input view. Every branch returns false,
 * leaving the event to the view, except a scroll on a focused input view.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.google.android.material.search.SearchView
import com.dalmefen.library.ui.widgets.InputView
import dropdown.DropdownToggle

class SwitchingTouchListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val searchView = target as SearchView
                // The keyboard is hidden only in ADJUST_NOTHING mode, and other modes leave focus
                // alone.
                if (searchView.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    searchView.clearFocusAndHideKeyboard()
                }
                return false
            }
            1 -> {
                val toggle = target as DropdownToggle
                // Only ACTION_UP toggles. toggle() runs before the flag is set again, so it sees
                // the earlier state: a last toggle 200 ms ago keeps it true, while 500 ms ago, or
                // a negative gap after a clock change, clears it.
                if (event.action == MotionEvent.ACTION_UP) {
                    // The flag only survives when the last toggle was at most 300 ms ago
                    val elapsed = System.currentTimeMillis() - toggle.lastToggleTime
                    if (elapsed !in 0L..300L) {
                        toggle.recentlyToggled = false
                    }
                    toggle.toggle()
                    toggle.recentlyToggled = true
                    toggle.lastToggleTime = System.currentTimeMillis()
                }
                return false
            }
            else -> {
                val inputView = target as InputView
                if (inputView.editText.hasFocus()) {
                    // Keep the parent from stealing the gesture while the field has focus, except on scroll
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // A scroll event lets the parent intercept again and is consumed by returning
                    // true.
                    if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
                return false
            }
        }
    }
}
