/*
 * One-shot navigation requests the sign-in view model emits to the screen.
 */
package com.dalmefen.feature.login.screen.signin

sealed class SignInEffect {
    object NavigateHome : SignInEffect()
    object NavigateBack : SignInEffect()
    class OpenUrl(val url: String) : SignInEffect()
}
