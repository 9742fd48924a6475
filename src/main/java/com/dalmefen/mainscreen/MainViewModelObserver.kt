package com.dalmefen.mainscreen

import presentation.ViewStateRenderer

/**
 * Attach, detach and render do nothing, since IdleState carries nothing to show.
 */
internal class MainViewModelObserver : ViewStateRenderer<MainViewState>() {

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun render(viewState: MainViewState) {
        when (viewState) {
            MainViewState.IdleState -> {
            }
        }
    }
}
