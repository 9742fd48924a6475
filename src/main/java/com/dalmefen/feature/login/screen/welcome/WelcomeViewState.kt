/*
 * These two states are read by render and welcomeViewModelInit. Loaded's Int is a constructor
 * parameter only, not a property.
 */
package com.dalmefen.feature.login.screen.welcome

sealed class WelcomeViewState {
    class Loaded(loaded:Int) : WelcomeViewState()
    object Idle : WelcomeViewState()
}
