package com.dalmefen.mainscreen

/**
 * Only one state exists, so every render receives IdleState.
 */
internal sealed class MainViewState {
    object IdleState : MainViewState()
}
