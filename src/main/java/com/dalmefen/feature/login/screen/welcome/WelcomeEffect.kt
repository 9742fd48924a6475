package com.dalmefen.feature.login.screen.welcome

sealed class WelcomeEffect {
    object Dismiss : WelcomeEffect()

    class Upgrading(val isUpgrade: Boolean) : WelcomeEffect()

    /**
     * Carries the same method and accessToken pair that ActionWelcomeToSetUsername puts into its
     * arguments.
     */
    class LoginCredentials(val method: String, val accessToken: String) : WelcomeEffect()
    object Finish : WelcomeEffect()

    object Cancel : WelcomeEffect()
}
