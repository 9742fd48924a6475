/*
 * Turns profile-screen actions into state updates, navigation events and dialog side effects.
 * Refresh and ProfileEdited rebuild the state through callables that are handed this handler, so
 * they can read back into it. Navigation actions only emit events. Logout and DeleteAccount only
 * ask for a dialog, and the dialog reports back through the Confirmed actions. Only a true
 * confirmation starts work, and that work runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package account

import androidx.lifecycle.viewModelScope
import app.core.StringSource
import app.di2.SessionManager
import app.usecase.DeleteUserAccountUseCase
import app.usecase.GuestLinkedStoreHolder
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The profile tab: shows the local user, and leads to edit profile, upgrade, logout and account
 * deletion.
 */
class AccountHandler(
    val sessionManager: SessionManager,
    val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    val settings: AccountSettings,
    val guestLinkedUseCase: GuestLinkedStoreHolder,
) : BaseViewModel<AccountState, AccountAction, AccountSideEffect, NavigationEvent>(AccountState.Loading) {

    /**
     * Forwards to dispatch, so both entry points behave the same.
     */
    fun onAction(action: AccountAction) = dispatch(action)

    fun dispatch(action: AccountAction) {
        when (action) {
            // The reducer ignores the current state and asks sessionManager for the local user, so
            // a missing user sends the screen back to Loading even if it was Loaded.
            AccountAction.Refresh -> reduce(UserToViewStateReducer(this))
            // ProfileEdited uses UserToViewStateMapper, a different callable from the Refresh
            // reducer, though it is also built with this handler.
            AccountAction.ProfileEdited -> reduce(UserToViewStateMapper(this))
            // Back, EditProfile and Upgrade change no state here; each only emits a navigation
            // event.
            AccountAction.BackPressed -> launchNavigationEvent(NavigationEvent.Back(false))
            AccountAction.EditProfile -> launchNavigationEvent(NavigationEvent.EditProfile)
            AccountAction.Upgrade -> launchNavigationEvent(NavigationEvent.Upgrade)
            // Logout does not log out; it only emits a dialog side effect whose resource strings
            // are resolved where the dialog is built. The logout itself waits for
            // LogoutConfirmed(true).
            AccountAction.Logout -> dispatchEvent(
                AccountSideEffect.ShowLogoutDialog(
                    header = StringSource.Resource(R.string.profile_logout_title),
                    body = StringSource.Resource(R.string.profile_logout_body),
                    yesButton = StringSource.Resource(R.string.common_yes),
                    noButton = StringSource.Resource(R.string.common_no),
                )
            )
            // ShowConfirmDialog is the type DeleteAccountDialogBuilder casts to, and that
            // builder's yes button dispatches DeleteConfirmed(true) back to this method.
            AccountAction.DeleteAccount -> dispatchEvent(
                AccountSideEffect.ShowConfirmDialog(
                    header = StringSource.Resource(R.string.profile_delete_title),
                    body = StringSource.Resource(R.string.profile_delete_body),
                    yesButton = StringSource.Resource(R.string.common_yes),
                    noButton = StringSource.Resource(R.string.common_no),
                )
            )
            is AccountAction.LogoutConfirmed -> if (action.confirmed) {
                // A false confirmation is ignored; the suspend logout runs only inside the
                // launched coroutine.
                viewModelScope.launch { handleDialogLogoutButtonClicked() }
            }
            is AccountAction.DeleteConfirmed -> if (action.confirmed) {
                // Deletion starts only from DeleteConfirmed(true), which DeleteConfirmedAction
                // sends.
                viewModelScope.launch { deleteAccount() }
            }
            // The social sign-outs report back here; the session is already cleared.
            is AccountAction.FacebookLoginResult,
            is AccountAction.GoogleSignInResult,
            AccountAction.Reset -> Unit
        }
    }
}

/**
 * The preferences the profile resets when a linked guest deletes the account.
 */
class AccountSettings(prefs: app.usecase.SharedPreferencesStore) {
    /**
     * Preference only pairs the store with a key; this class neither reads nor writes a value.
     */
    val referralShown = Preference(prefs, "REFERRAL_SHOWN_KEY")

    class Preference(val prefs: app.usecase.SharedPreferencesStore, val key: String)
}

/**
 * The profile binder's mapper; the binder maps the user itself.
 */
class ProfileMapper
