/*
 * Sign-up screen input passed to SignUpViewModel.handleAction. SignUpFragment sends ViewCreated on
 * each view creation and BackClick from the back button, and the change actions carry the new
 * field value.
 */
package com.dalmefen.feature.login.screen.signup

sealed class SignUpAction {
    class UserNameChanged(val userName: String) : SignUpAction()
    class EmailChanged(val email: String) : SignUpAction()
    /**
     * isUpgrade comes from the fragment's navigation arguments.
     */
    class ViewCreated(val isUpgrade: Boolean) : SignUpAction()
    class PasswordChanged(val password: String) : SignUpAction()
    class MarketingOptInChosen(val enabled: Boolean) : SignUpAction()
    object TermsClick : SignUpAction()
    object BackClick : SignUpAction()
    object AlreadyRegisteredClick : SignUpAction()
    object PrivacyPolicyClick : SignUpAction()
    object SignUpClick : SignUpAction()
}
