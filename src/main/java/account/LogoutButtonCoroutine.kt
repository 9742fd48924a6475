/*
 * Logs out, emits the Logout side effect, then navigates to the login screen.
 */
package account

import com.dalmefen.library.arch.dispatchEvent

internal suspend fun AccountHandler.handleDialogLogoutButtonClicked() {
    sessionManager.logout()
    dispatchEvent(AccountSideEffect.Logout)
    launchNavigationEvent(NavigationEvent.LoginScreen)
}
