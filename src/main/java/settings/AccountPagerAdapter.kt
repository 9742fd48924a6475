package settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import account.AccountFragment
import stats.StatsFragment
import zaltafen.ZaltaFenFragment

/**
 * The settings tabs in the order the container's titles and analytics expect: profile, stats, FAQ.
 */
class AccountPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AccountFragment()
        1 -> StatsFragment()
        else -> ZaltaFenFragment()
    }
}
