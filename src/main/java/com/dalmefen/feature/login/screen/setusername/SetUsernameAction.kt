/*
 * User inputs passed to SetUsernameViewModel.handleAction. The fragment sends SocialLoginRequested
 * itself when its view is created, and BackPressed on back.
 */
package com.dalmefen.feature.login.screen.setusername

internal sealed class SetUsernameAction {
    class MarketingConsentAnswered(val accepted: Boolean) : SetUsernameAction()
    class UserNameEntered(val userName: String) : SetUsernameAction()
    /**
     * The method and token come from the fragment's navigation arguments.
     */
    class SocialLoginRequested(val method: String, val accessToken: String) : SetUsernameAction()
    object TermsClicked : SetUsernameAction()
    object BackPressed : SetUsernameAction()
    object SubmitClicked : SetUsernameAction()
    object PrivacyPolicyClicked : SetUsernameAction()
}
