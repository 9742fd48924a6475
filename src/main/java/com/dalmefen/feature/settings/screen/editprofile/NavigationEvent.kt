package com.dalmefen.feature.settings.screen.editprofile

/**
 * Each subclass needs a matching branch in EditProfileFragment.handleNavigation.
 */
sealed class NavigationEvent {
    class ResultSaved(val saved: Boolean) : NavigationEvent()
    object OpenEditPhoto : NavigationEvent()
    object OpenAppSettings : NavigationEvent()
    object OpenGenderPicker : NavigationEvent()
}
