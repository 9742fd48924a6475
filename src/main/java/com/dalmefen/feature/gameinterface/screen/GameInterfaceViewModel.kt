/*
 * Maps screen actions to state changes, dialogs, side effects and navigation. State starts as
 * Loading and moves to Loaded only through Init.
 */
package com.dalmefen.feature.gameinterface.screen

import com.dalmefen.library.arch.BaseViewModel

class GameInterfaceViewModel : BaseViewModel<LoadState, GameInterfaceAction, SideEffect, NavigationEvent>(LoadState.Loading) {
    fun handleAction(action: GameInterfaceAction) {
        when (action) {
            is GameInterfaceAction.Init -> if (viewState is LoadState.Loading) reduce { LoadState.Loaded(url = action.url) }
            GameInterfaceAction.LeaveRequest -> dispatchEvent(SideEffect.ShowDialog)
            GameInterfaceAction.PageLoaded -> launchSideEffects(
                SideEffect.HideLoader,
                SideEffect.ShowWebView
            )
            // TableClosed shows the close button instead of the web view.
            GameInterfaceAction.TableClosed -> launchSideEffects(
                SideEffect.HideLoader,
                SideEffect.ShowCloseButton
            )
            // PageLeave is ignored until a URL has been loaded.
            GameInterfaceAction.PageLeave -> {
                if (viewState is LoadState.Loaded) {
                    dispatchEvent(SideEffect.ShowDialog)
                }
            }
            GameInterfaceAction.Close -> launchNavigationEvent(NavigationEvent.NavigateBack)
        }
    }
}
