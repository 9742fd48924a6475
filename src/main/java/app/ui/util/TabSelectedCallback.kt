package app.ui.util

import com.google.android.material.tabs.TabLayout

class TabSelectedCallback(
    private val callback: (position: Int?) -> Unit
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * Only onTabSelected() forwards to the callback, passing null when tab is null.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        callback.invoke(tab?.position)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
