package com.dalmefen.feature.login.screen.signup

/**
 * Inputs sent to SignUpViewModel.handleAction. The field-change actions carry the new text.
 */
sealed class SignUpAction {
    class UserNameChanged(val userName: String) : SignUpAction()
    class EmailChanged(val email: String) : SignUpAction()
    class ToggleVisibility(val checked: Boolean) : SignUpAction()
    class PasswordChanged(val password: String) : SignUpAction()
    class ToggleAgreement(val enabled: Boolean) : SignUpAction()
    object ShowPassword : SignUpAction()
    object SignUpSubmit : SignUpAction()
    object SignUpCancel : SignUpAction()
    object ScreenOpened : SignUpAction()
    object ScreenClosed : SignUpAction()
}
