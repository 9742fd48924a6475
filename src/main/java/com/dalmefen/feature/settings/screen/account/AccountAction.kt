/*
 * Inputs the account screen sends its view model: back presses, close, load, resume and tab
 * changes.
 */
package com.dalmefen.feature.settings.screen.account

sealed class AccountAction {
    object BackPressedAction : AccountAction()
    object NavigateBackAction : AccountAction()
    object LoadAction : AccountAction()
    class TabSelectedAction(val position: Int?) : AccountAction()
    object ResumeAction : AccountAction()
}
