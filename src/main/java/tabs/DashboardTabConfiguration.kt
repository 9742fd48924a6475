package tabs

import androidx.fragment.app.Fragment
import app.ui.util.dpToPx
import com.dalmefen.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names the dashboard tabs (Games, Lobby) and pads each tab by the given dp.
 */
class DashboardTabConfiguration(private val fragment: Fragment, private val paddingDp: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.dashboard_tab_games else R.string.dashboard_tab_lobby)
        tab.view.setPadding(dpToPx(paddingDp), 0, dpToPx(paddingDp), 0)
    }
}
