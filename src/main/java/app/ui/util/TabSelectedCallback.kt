package app.ui.util

import com.google.android.material.tabs.TabLayout

class TabSelectedCallback(
    private val callback: (position: Int?) -> Unit
) : TabLayout.d_2 {

    override fun a() {}

    /**
     * Only b() forwards to the callback, passing null when tab is null.
     */
    override fun b(tab: TabLayout.g_2?) {
        callback.invoke(tab?.d)
    }

    override fun c() {}
}
