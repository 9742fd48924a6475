/*
 * Lists every input the edit-profile view model takes through handleAction: lifecycle and back
 * events, field edits, clicks, and an avatar URI string from the result listener.
 */
package com.dalmefen.feature.settings.screen.editprofile

sealed class ProfileAction {
    object ScreenCreated : ProfileAction()
    object ScreenDestroyed : ProfileAction()
    object BackPressed : ProfileAction()
    class AvatarSelected(val uri: String) : ProfileAction()
    /**
     * Gender may be null, unlike city and real name.
     */
    class GenderChanged(val gender: String?) : ProfileAction()
    class CityChanged(val city: String) : ProfileAction()
    class RealNameChanged(val realName: String) : ProfileAction()
    object OpenAppSettings : ProfileAction()
    object Update : ProfileAction()
    object Close : ProfileAction()
    object GenderClicked : ProfileAction()
    object AvatarClicked : ProfileAction()
}
