/*
 * Checks the onboarding dialogs shown on the dashboard after a sign-up, which depend on the
 * notification permission and on the registration bonus. With the permission granted, only the
 * second step, the bonus, appears. Without it, the first step asks to turn notifications on, then
 * hands over to the second. The tests also cover the app settings route below API 33 and dialogs
 * restored when the activity is recreated. SDK level and permissions are set on Robolectric's
 * application and Build fields before signUp, so the dashboard finds them when it decides what to
 * show.
 */
package com.dalmefen.play

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.navOptions
import app.bonus.ConfirmationDialog
import app.onboarding.OnboardingSecondStepDialog
import app.usecase.StoreManagerHolder
import com.dalmefen.R
import com.dalmefen.mainscreen.MainActivity
import com.dalmefen.play.PlayApp.click
import com.dalmefen.play.PlayApp.find
import com.dalmefen.play.PlayApp.idle
import com.dalmefen.play.PlayApp.koin
import com.dalmefen.play.PlayApp.nav
import com.dalmefen.play.PlayApp.signUp
import com.dalmefen.play.PlayApp.waitFor
import feature.onboarding.firststep.OnboardingFirstStepDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** After a sign-up the dashboard asks for the registration bonus and checks the notification permission. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Read fresh on each use, so it is always the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun View.button(id: Int) = findViewById<View>(id)!!

    /** The device turned: the activity is made anew and restores the dialogs it showed. */
    private fun turned(activity: MainActivity): MainActivity =
        ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(activity), "controller").recreate().get().also { idle(1) }

    @Test
    fun grantedShowsTheSecondStepOnlyWhenTheBonusWasReceived() {
        // Granted before signUp, so the first step, which asks for the permission, is skipped.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = signUp()
        val second = waitFor { activity.find<OnboardingSecondStepDialog>() }
        assertTrue(activity.find<OnboardingFirstStepDialog>() == null)
        click(second.requireView().button(R.id.collectBonusButton))
        assertTrue(activity.find<OnboardingSecondStepDialog>() == null)

        // The bonus is given once: asked again, the server gives none and no dialog follows.
        activity.nav().navigate(Uri.parse("https://cardroom.example/lobby/dashboard/true"), navOptions { popUpTo(R.id.navigation_dashboard) { inclusive = true } })
        waitFor { activity.findViewById<TextView>(R.id.chipsAmountText)?.takeIf { it.text.isNotEmpty() } }
        // The wait for chips only shows that the dashboard loaded; the extra idle gives a dialog
        // time to appear before its absence is checked.
        idle(1)
        assertTrue(activity.find<OnboardingSecondStepDialog>() == null)
    }

    @Test
    fun notGrantedAsksFirstRequestsThePermissionAndStoresTheAnswer() {
        val activity = signUp()
        click(waitFor { activity.find<OnboardingFirstStepDialog>() }.requireView().button(R.id.turnOnNotificationsButton))
        val request = shadowOf(activity).lastRequestedPermission
        // From API 33 on, notifications need this runtime permission, so it is the one requested.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The bonus was received: the second step follows the answer.
        waitFor { activity.find<OnboardingSecondStepDialog>() }
        val stored = koin.get<StoreManagerHolder>().storeManager.let { it.preferencesProvider.get().getString(it.key, null) }
        // The answer is stored in preferences under the store manager's key, and the denial
        // appears in it as "denied".
        assertTrue("$stored", stored!!.contains("\"denied\""))
    }

    @Test
    fun belowApi33TurningOnOpensTheAppSettingsAfterAConfirmation() {
        // Below 33 there is no runtime permission to request, so turning notifications on goes
        // through a confirmation and the app's settings page.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
            val activity = signUp()
            click(waitFor { activity.find<OnboardingFirstStepDialog>() }.requireView().button(R.id.turnOnNotificationsButton))
            assertTrue(shadowOf(activity).lastRequestedPermission == null)
            click(waitFor { activity.find<ConfirmationDialog>() }.requireView().button(R.id.yesButton))
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        } finally {
            // SDK_INT is a static field and would stay at 32 for later tests, so it is set back
            // even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun theFirstStepShownWhenTheDeviceTurnsIsRestoredAndCloses() {
        val before = signUp()
        waitFor { before.find<OnboardingFirstStepDialog>() }
        // The first step must be showing before the recreate, so the new activity has a dialog to
        // restore.
        val activity = turned(before)
        click(waitFor { activity.find<OnboardingFirstStepDialog>() }.requireView().button(R.id.closeButton))
        assertTrue(activity.find<OnboardingFirstStepDialog>() == null)
    }

    @Test
    fun theSecondStepShownWhenTheDeviceTurnsIsRestoredAndCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val before = signUp()
        waitFor { before.find<OnboardingSecondStepDialog>() }
        val activity = turned(before)
        click(waitFor { activity.find<OnboardingSecondStepDialog>() }.requireView().button(R.id.closeButton))
        assertTrue(activity.find<OnboardingSecondStepDialog>() == null)
    }
}
