/*
 * Wraps a fragment as a no-argument callback that sends Close to its view model.
 */
package com.dalmefen.feature.gameinterface.screen

class CloseClickHandler(private val fragment: GameInterfaceFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            screenViewModel.handleAction(GameInterfaceAction.Close)
        }
    }
}
