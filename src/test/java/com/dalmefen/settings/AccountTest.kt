/*
 * Drives the profile area of MainActivity through SettingsApp. Each test signs a user in, opens
 * settings, then taps and types its way through the account, stats, edit-profile and photo
 * screens. It checks both the UI and the account data held by GameServer. Steps wait with waitFor,
 * which advances the main looper and also sleeps in real time, because server replies arrive on
 * other threads. stopKoin runs after each test and clears the global Koin context that test used.
 */
package com.dalmefen.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.di2.AuthState
import com.dalmefen.R
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoFragment
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState
import com.dalmefen.libraries.network.HostSelectionInterceptor
import geo.country.CountryCheck
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stats.StatsFragment

/** The profile tab's jobs and the screens it leads to, from MainActivity on the game-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun deleteAccountShowsAnErrorWhenUnreachableThenErasesTheAccountAndOpensLogin() {
        val app = SettingsApp("gina")
        app.openSettings()
        val hosts = app.koin.get<HostSelectionInterceptor>(named("HOST_SELECTION_INTERCEPTOR"))
        // SettingsApp's server listens only on PORT, so with port 1 the delete request fails. The
        // test then expects the common error snackbar, and the session stays logged in.
        hosts.setHost("https://www.cardroom.example:1/")
        app.click(R.id.deleteAccountButton)
        app.waitFor { app.text(R.id.header) == app.string(R.string.profile_delete_title) }
        app.click(R.id.yesButton)
        app.waitFor { app.snackbar == app.string(R.string.edit_profile_common_error) }
        assertTrue(app.session.state is AuthState.LoggedIn)

        // Pointing the host back at the server's port lets the second delete reach the account.
        hosts.setHost("https://www.cardroom.example:${SettingsApp.PORT}/")
        app.click(R.id.deleteAccountButton)
        app.waitFor { app.view<View>(R.id.yesButton) != null }
        app.click(R.id.yesButton)
        // A successful delete both logs the session out and lands on a destination inside the
        // login graph.
        app.waitFor { app.session.state is AuthState.LoggedOut && app.nav.currentDestination?.parent?.id == R.id.navigation_login }
        // The lookup of an erased account is expected to throw, so a failure here shows the server
        // removed it.
        assertTrue(runCatching { app.server.account("gina") {} }.isFailure)
    }

    @Test
    fun guestUpgradesThroughSignUpAndTheAccountTabsReload() {
        // The override rejects every country code. It is loaded before SettingsApp builds the
        // activity, so the app resolves CountryCheck to it from the start.
        loadKoinModules(module { single<CountryCheck> { object : CountryCheck(get()) { override fun isCountryAccepted(countryCode: String) = false } } })
        // With no login, SettingsApp signs in as a guest, and the guest's generated username is
        // read from the label.
        val app = SettingsApp()
        app.openSettings()
        val guest = app.text(R.id.usernameLabel)!!
        // The stats tab is loaded once before the balance changes, so the later chips check shows
        // a reload after the upgrade rather than a first load.
        app.tab(1)
        app.waitFor { app.text(R.id.chipsLabel) != null }
        // The balance is set on the guest account. Seeing 4321 after sign-up shows that the chips
        // carried over to the upgraded account.
        app.server.setBalance(guest, 4321)
        app.tab(0)
        app.click(R.id.upgradeAccountButton)
        app.waitFor { app.destination == R.id.upgradeAccountFragment }
        app.click(R.id.signUpButton)
        app.waitFor { app.view<View>(R.id.emailInput) != null }
        app.type(R.id.emailInput, "ivan@mail.example")
        app.type(R.id.userNameInput, "ivan")
        app.type(R.id.passwordInput, "secret1")
        app.click(R.id.signUpButton)
        app.waitFor { app.destination == R.id.accountFragment && app.text(R.id.usernameLabel) == "ivan" }
        // The server account is no longer flagged as a guest once sign-up completes.
        assertFalse(app.server.account("ivan") { it.guest })
        app.tab(1)
        assertEquals(app.string(R.string.profile_chips, 4321L), app.text(R.id.chipsLabel))
    }

    @Test
    fun statsShowChipsTicketsLevelAndProgressAndHideAMissingRank() {
        val app = SettingsApp("hana")
        // The local user is saved with chosen stats before settings open, so the stats tab shows
        // these values.
        val user = app.session.loadLocalUser()!!
        app.koin.get<app.usecase.UserStore>().saveUser(user.copy(chips = 1500, tickets = 3, rank = null,
            level = user.level.copy(number = 2, name = "Level 2", start = 100, end = 300, points = 150)))
        app.openSettings()
        app.tab(1)
        app.waitFor { app.text(R.id.chipsLabel) != null }
        assertEquals(app.string(R.string.profile_chips, 1500L), app.text(R.id.chipsLabel))
        assertEquals(app.string(R.string.profile_tickets, 3L), app.text(R.id.ticketsLabel))
        assertEquals(app.string(R.string.profile_rrp_level, 2, "Level 2"), app.text(R.id.rrpLevelLabel))
        // The expected 25 is the points within the level's range: (150 - 100) / (300 - 100) = 50 /
        // 200, which is 25 percent.
        assertEquals(25, app.view<ProgressBar>(R.id.levelProgress)!!.progress)
        // With rank null, neither the rank label nor its icon is shown; view returns null for any
        // view that is not shown.
        assertTrue(app.view<View>(R.id.rankLabel) == null && app.view<View>(R.id.rankIcon) == null)

        // An edit reloads the stats: a rank the user has by then shows, with its icon.
        app.koin.get<app.usecase.UserStore>().saveUser(app.session.loadLocalUser()!!.copy(rank = 7))
        // Posting the edited flag under StatsFragment's request key on the parent fragment manager
        // triggers the reload that picks up rank 7.
        app.screen.parentFragmentManager.setFragmentResult(StatsFragment.ACCOUNT_RESULT_REQUEST_KEY, bundleOf(StatsFragment.PROFILE_EDITED_RESULT_KEY to true))
        app.waitFor { app.text(R.id.rankLabel) == app.string(R.string.profile_rank, 7L) }
        assertTrue(app.view<View>(R.id.rankIcon) != null)
    }

    @Test
    fun editProfileChecksTheFieldsSavesThemAndTheStatsReload() {
        val app = SettingsApp("jana")
        app.openSettings()
        app.tab(1)
        app.waitFor { app.text(R.id.chipsLabel) != null }
        app.tab(0)
        app.click(R.id.editProfileButton)
        app.waitFor { app.view<View>(R.id.realNameInput) != null }
        // Pressing update with name and city empty puts an error on each field and keeps the form
        // open.
        app.click(R.id.updateButton)
        app.waitFor { app.error(R.id.realNameInput) == app.string(R.string.profile_empty_name_popup_message) }
        assertEquals(app.string(R.string.profile_empty_city_popup_message), app.error(R.id.cityInput))

        app.type(R.id.realNameInput, "Jana Novak")
        app.type(R.id.cityInput, "Brno")
        // performClick on the field below bypasses click, so this idle supplies the gap that
        // debounced views need.
        app.idle(700)
        // The gender picker is opened through the InputView's inner EditText, not through the view
        // with the id.
        app.editText(R.id.genderInput).performClick()
        app.waitFor { app.view<View>(R.id.radioFemale) != null }
        app.click(R.id.radioFemale)
        app.click(R.id.confirmButton)
        // The balance changes on the server before saving, so the stats tab showing 2500
        // afterwards shows the save reloaded the stats from the server.
        app.server.setBalance("jana", 2500)
        app.click(R.id.updateButton)
        app.waitFor { app.destination == R.id.accountFragment }
        // The server stores the gender chosen with the female radio button as the lower-case
        // "female".
        assertEquals(listOf("Jana Novak", "Brno", "female"), app.server.account("jana") { listOf(it.name, it.location, it.gender) })
        app.tab(1)
        app.waitFor { app.text(R.id.chipsLabel) == app.string(R.string.profile_chips, 2500L) }
    }

    @Test
    fun profilePhotoAsksForEachSourcesPermissionAndUploadsThePictureTaken() {
        val app = SettingsApp("kate")
        app.openSettings()
        app.click(R.id.editProfileButton)
        app.waitFor { app.view<View>(R.id.avatarOverlayImageView) != null }
        app.click(R.id.avatarOverlayImageView)
        app.waitFor { app.view<View>(R.id.takePhotoButton) != null }

        app.click(R.id.takePhotoButton)
        // Denying the camera permission leads to a prompt whose top button opens the app's details
        // page in system settings.
        assertEquals(listOf(Manifest.permission.CAMERA), app.answerPermissions(grant = false))
        app.waitFor { app.text(R.id.topButton) == app.string(R.string.edit_profile_no_permissions_error_go_to_settings) }
        app.click(R.id.topButton)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.activity).nextStartedActivity.action)

        app.click(R.id.choosePhotoButton)
        // Choosing from the gallery asks for READ_MEDIA_IMAGES only. Once it is granted, the
        // picker's answer becomes the view model's current photo URI.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), app.answerPermissions(grant = true))
        val chosen = Uri.fromFile(app.image("kate.png"))
        app.answer(Intent().setData(chosen))
        val photo = (app.screen as EditProfilePhotoFragment).viewModel
        assertEquals(chosen.toString(), (photo.viewState as EditProfilePhotoState.Loaded).currentPhotoUri)

        // The camera writes its picture where the app's FileProvider URI points.
        app.click(R.id.takePhotoButton)
        app.answerPermissions(grant = true)
        // The camera intent carries the output URI as EXTRA_OUTPUT. The picture is copied under
        // the external Pictures folder, using that URI's last path segment as its name, before the
        // result is sent.
        val output = shadowOf(app.activity).peekNextStartedActivityForResult().intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.dalmefen.fileprovider", output.authority)
        app.image("shot.png").copyTo(File(app.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!), true)
        // The result carries no data, so the state can only take its URI from the EXTRA_OUTPUT the
        // app handed out.
        app.answer(null)
        assertEquals(output.toString(), (photo.viewState as EditProfilePhotoState.Loaded).currentPhotoUri)
        // Back returns to the edit form, where name and city must be filled before update
        // succeeds.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor { app.destination == R.id.editProfileFragment }
        app.type(R.id.realNameInput, "Kate")
        app.type(R.id.cityInput, "Graz")
        app.click(R.id.updateButton)
        app.waitFor { app.destination == R.id.accountFragment }
        // The saved avatar is a Filestack CDN URL, and the locally stored user carries the same
        // value.
        val avatar = app.server.account("kate") { it.avatar }!!
        assertTrue(avatar, avatar.startsWith("https://cdn.filestackcontent.com/"))
        assertEquals(avatar, app.session.loadLocalUser()!!.avatar)
    }
}
