/*
 * Checks settings screens reached from MainActivity through SettingsApp: what a guest sees on the
 * tabs and labels, a registered user's stats and logout, and the support form's rules. The support
 * checks drive SupportViewModel's actions directly, without its screen. Koin is stopped after each
 * test.
 */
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
import com.dalmefen.feature.settings.screen.support.SupportAction
import com.dalmefen.feature.settings.screen.support.ViewState
import com.dalmefen.feature.settings.screen.support.SupportSideEffect
import app.core.StringSource

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun guestSeesThreeTabsTheGuestLabelAndUpgrade() {
        val app = SettingsApp()
        app.openSettings()
        val tabs = app.view<TabLayout>(R.id.tabLayout)!!
        // A guest has exactly three tabs, in this order.
        assertEquals(listOf("Profile", "Stats", "FAQ"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(app.view<View>(R.id.guestLabel) != null && app.view<View>(R.id.upgradeAccountButton) != null)
        // Only the prefix is checked, because the date after it depends on when the account was
        // made.
        assertTrue(app.text(R.id.dateJoinedLabel)!!.startsWith("Joined "))
    }

    @Test
    fun registeredUserHasNoGuestLabelShowsStatsAndLogsOutToLogin() {
        val app = SettingsApp("ann")
        app.openSettings()
        // Neither guest-only view is shown for a user who signed in with a login.
        assertTrue(app.view<View>(R.id.guestLabel) == null && app.view<View>(R.id.upgradeAccountButton) == null)
        app.tab(1)
        app.waitFor { app.text(R.id.chipsLabel)?.startsWith("Chips: ") == true }
        app.tab(0)
        app.click(R.id.logoutButton)
        app.waitFor { app.view<View>(R.id.yesButton) != null }
        app.click(R.id.yesButton)
        // Logout ends with the session logged out and the current destination inside the login
        // graph.
        app.waitFor { app.session.state is app.di2.AuthState.LoggedOut && app.nav.currentDestination?.parent?.id == R.id.navigation_login }
    }

    @Test
    fun supportFormRulesAndAttachmentLimit() {
        val app = SettingsApp()
        val vm = app.koin.get<com.dalmefen.feature.settings.screen.support.SupportViewModel>()
        vm.handleAction(SupportAction.Start)
        // A two-letter subject with empty feedback fails on submit. The wait ends once the
        // feedback error appears, and the subject error is checked along with it.
        vm.handleAction(SupportAction.SubjectChanged("ab"))
        vm.handleAction(SupportAction.Submit)
        app.waitFor { (vm.viewState as? ViewState.Loaded)?.feedbackError != null }
        val state = vm.viewState as ViewState.Loaded
        assertEquals(app.string(R.string.support_error_subject), state.subjectError!!.resolve(app.activity.resources))
        assertEquals(app.string(R.string.support_error_feedback), state.feedbackError!!.resolve(app.activity.resources))

        // Each AttachFile first emits exactly one RequestPermissions side effect, and then a file
        // is reported attached, five files in all.
        repeat(5) {
            vm.handleAction(SupportAction.AttachFile)
            assertEquals(SupportSideEffect.RequestPermissions, vm.sideEffectBatches.value!!.items.single())
            vm.handleAction(SupportAction.FileAttached(android.net.Uri.fromFile(app.image("shot$it.png")).toString()))
        }
        // A sixth AttachFile emits the attachments-limit message instead of asking for
        // permissions.
        vm.handleAction(SupportAction.AttachFile)
        assertEquals(StringSource.Resource(R.string.support_error_attachments_limit), (vm.sideEffectBatches.value!!.items.single() as SupportSideEffect.ShowMessage).message)
    }
}
