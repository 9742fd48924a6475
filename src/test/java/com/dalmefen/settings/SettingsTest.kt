package com.dalmefen.settings

import android.view.View
import com.dalmefen.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun guestSeesThreeTabsTheGuestLabelAndUpgrade() {
        val app = SettingsApp()
        app.openSettings()
        val tabs = app.view<TabLayout>(R.id.tabLayout)!!
        assertEquals(listOf("Profile", "Stats", "FAQ"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(app.view<View>(R.id.guestLabel) != null && app.view<View>(R.id.upgradeAccountButton) != null)
        assertTrue(app.text(R.id.dateJoinedLabel)!!.startsWith("Joined "))
    }
}
