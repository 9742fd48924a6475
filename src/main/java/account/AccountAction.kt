package account

import app.social.SocialLoginResult

/**
 * Every input the account screen sends its view model. Facebook results arrive as
 * FacebookLoginResult and Google results as GoogleSignInResult.
 */
sealed class AccountAction {

    object BackPressed : AccountAction()
    object Reset : AccountAction()
    object DeleteAccount : AccountAction()
    class DeleteConfirmed(val confirmed: Boolean) : AccountAction()
    object EditProfile : AccountAction()
    object Refresh : AccountAction()
    object Logout : AccountAction()
    class LogoutConfirmed(val confirmed: Boolean) : AccountAction()
    class FacebookLoginResult(val result: SocialLoginResult.FacebookResult) : AccountAction()
    class GoogleSignInResult(val result: SocialLoginResult.GoogleResult) : AccountAction()
    object ProfileEdited : AccountAction()
    object Upgrade : AccountAction()
}
