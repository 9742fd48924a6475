/*
 * These are the inputs passed to the welcome view model's handleAction. In the shown code, the
 * renderer's five buttons send the click objects, the guest dialog's yes button sends
 * SetLoading(true), and beginTransition sends NavigateToScene.
 */
package com.dalmefen.feature.login.screen.welcome

import app.social.SocialLoginResult

sealed class WelcomeEvent {
    object BackPressed : WelcomeEvent()

    object Retry : WelcomeEvent()

    object LoginAsGuestClick : WelcomeEvent()
    class SetLoading(val enabled: Boolean) : WelcomeEvent()

    object LoginWithFacebookClick : WelcomeEvent()

    object LoginWithGoogleClick : WelcomeEvent()
    object LoginWithAccountClick : WelcomeEvent()
    class FacebookLoginResult(val result: SocialLoginResult.FacebookResult) : WelcomeEvent()

    class GoogleLoginResult(val result: SocialLoginResult.GoogleResult) : WelcomeEvent()
    object SignUpWithAccountClick : WelcomeEvent()
    /**
     * sceneId holds a resource id, for example R.id.scene7, and not a position.
     */
    class NavigateToScene(val sceneId:Int) : WelcomeEvent()
}
