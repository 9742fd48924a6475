/*
 * Acts as a (visible, visibility) function that mirrors system-bar state on the fragment's
 * activity. It first notifies the optional SystemBarsVisibilityCallback, with the arguments in
 * reversed order. Then, when visible, it shows the bars and display cutout with swipe behavior on
 * API 30+, or clears the legacy flags on older versions; otherwise it hides them through
 * hideSystemBars.
 */
package app.ui.util

import android.os.Build
import android.view.WindowInsets
import androidx.fragment.app.Fragment

class FragmentSystemBarsCallback(
    private val fragment: Fragment,
    private val userCallback: SystemBarsVisibilityCallback?,
) : (Boolean, Int) -> Unit {

    override fun invoke(visible: Boolean, visibility: Int) {
        userCallback?.onSystemBarsVisibilityChanged(visibility, visible)
        if (visible) {
            // requireActivity throws if the fragment is not attached.
            fragment.requireActivity().window.decorView.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    windowInsetsController?.show(
                        WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
                    )
                    windowInsetsController?.configure()
                } else {
                    systemUiVisibility = 0
                }
            }
        } else {
            fragment.requireActivity().hideSystemBars()
        }
    }
}
