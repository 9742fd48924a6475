package com.dalmefen.feature.login.screen.setusername

/**
 * The social sign-in a set-username screen completes.
 */
enum class SocialLoginProvider {
    FACEBOOK,
    GOOGLE
}
