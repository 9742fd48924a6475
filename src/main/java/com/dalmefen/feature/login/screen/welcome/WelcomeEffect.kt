/*
 * These are navigation outcomes of the welcome screen; in the shown code only OpenDashboard(false)
 * is sent, from welcomeViewModelInit.
 */
package com.dalmefen.feature.login.screen.welcome

sealed class WelcomeEffect {
    object FinishActivity : WelcomeEffect()

    class OpenDashboard(val isUpgrade: Boolean) : WelcomeEffect()

    /**
     * Its method and accessToken match the argument names of ActionWelcomeToSetUsername.
     */
    class LoginCredentials(val method: String, val accessToken: String) : WelcomeEffect()
    object OpenSignIn : WelcomeEffect()

    object OpenSignUp : WelcomeEffect()
}
