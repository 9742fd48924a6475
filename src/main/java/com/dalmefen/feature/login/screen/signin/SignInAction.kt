/*
 * User actions that the sign-in screen sends to its view model. The two change actions carry the
 * new text; the others are singletons.
 */
package com.dalmefen.feature.login.screen.signin

sealed class SignInAction {
    class PasswordChanged(val password: String) : SignInAction()

    class UserNameChanged(val userName: String) : SignInAction()

    object BackAction : SignInAction()

    object ForgotPasswordAction : SignInAction()

    object ViewCreatedAction : SignInAction()

    object LoginClickAction : SignInAction()

}
