/*
 * The main screen's only view state is the idle singleton, so a when over it needs no else branch.
 */
package com.dalmefen.mainscreen

sealed class MainViewState {
    object IdleState : MainViewState()
}
