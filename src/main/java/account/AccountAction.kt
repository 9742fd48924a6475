package account

import app.social.SocialLoginResult

/**
 * Every input the account screen sends its view model. Facebook results arrive as LoginResult and
 * Google results as UpgradeResult.
 */
sealed class AccountAction {

    object Load : AccountAction()
    object Reset : AccountAction()
    object Logout : AccountAction()
    class LoginConfirmed(val loginAllowed: Boolean) : AccountAction()
    object Resume : AccountAction()
    object Refresh : AccountAction()
    object Dismiss : AccountAction()
    class LogoutConfirmed(val loginAllowed: Boolean) : AccountAction()
    class LoginResult(val result: SocialLoginResult.FacebookResult) : AccountAction()
    class UpgradeResult(val result: SocialLoginResult.GoogleResult) : AccountAction()
    object ProfileEdited : AccountAction()
    object Cancel : AccountAction()
}
