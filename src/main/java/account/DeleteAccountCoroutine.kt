/*
 * Deletes the signed-in account through the use case with the stored API key. On error it shows a
 * generic message. On success it clears the referral-shown flag if a guest account was linked,
 * then logs out, emits Logout and opens the login screen.
 */
package account

import app.core.StringSource
import app.usecase.DeleteUserAccountUseCase.DeleteUserAccountResult
import com.dalmefen.R
import com.dalmefen.library.arch.dispatchEvent

internal suspend fun AccountHandler.deleteAccount() {
    // The !! throws if no access data is stored, so this must run only while a session exists.
    when (deleteUserAccountUseCase
        .execute(sessionManager.loadAccessData()!!.apiKey)) {
        is DeleteUserAccountResult.Error ->
            AccountSideEffect.ShowMessage(StringSource.Resource(R.string.edit_profile_common_error))
                .let { dispatchEvent(it) }

        DeleteUserAccountResult.DeleteUserAccountSuccess -> {
            val guestLinked = guestLinkedUseCase.guestLinkedStoreManager
            if (guestLinked.preferencesProvider.get().getBoolean(guestLinked.key, false)) {
                val referralShown = settings.referralShown
                val editor = referralShown.prefs.get().edit()
                editor.putBoolean(referralShown.key, false)
                editor.apply()
            }
            sessionManager.logout()
            dispatchEvent(AccountSideEffect.Logout)
            launchNavigationEvent(NavigationEvent.LoginScreen)
        }
    }
}
