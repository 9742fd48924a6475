/*
 * Feeds the dashboard's pages to a ViewPager2, which calls createFragment for each position below
 * getItemCount.
 */
package dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalmefen.feature.games.screen.GamesFragment
import com.dalmefen.feature.lobby.screen.list.LobbyFragment

/**
 * The dashboard's two pages: Games (0) and Lobby (1).
 */
class DashboardPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 2

    /**
     * Every position other than 0 yields Lobby, so the count of 2 must match this branch and the
     * tab titles.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) GamesFragment() else LobbyFragment()
}
