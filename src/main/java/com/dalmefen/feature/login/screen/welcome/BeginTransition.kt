/*
 * Runs six MotionLayout transitions on the fragment's motionLayout in a fixed order: login, login
 * alpha, then images one to four. Each is set, run to its end and awaited before the next is set.
 * After the last one, the view model receives NavigateToScene(R.id.scene7).
 */
package com.dalmefen.feature.login.screen.welcome

import com.dalmefen.R
import app.ui.util.awaitTransitionCompleteDefault

// Plays the welcome scenes one after another, then reports the last scene.
suspend fun beginTransition(fragment: WelcomeFragment) {
    val layout = fragment.binding.motionLayout

    layout.setTransition(R.id.loginSceneTransaction)
    layout.transitionToEnd()
    // The awaited call separates each transitionToEnd from the next setTransition, so reordering
    // or dropping it starts the next scene while this one still runs.
    layout.awaitTransitionCompleteDefault()

    layout.setTransition(R.id.loginAlphaSceneTransaction)
    layout.transitionToEnd()
    layout.awaitTransitionCompleteDefault()

    layout.setTransition(R.id.image1SceneTransaction)
    layout.transitionToEnd()
    layout.awaitTransitionCompleteDefault()

    layout.setTransition(R.id.image2SceneTransaction)
    layout.transitionToEnd()
    layout.awaitTransitionCompleteDefault()

    layout.setTransition(R.id.image3SceneTransaction)
    layout.transitionToEnd()
    layout.awaitTransitionCompleteDefault()

    layout.setTransition(R.id.image4SceneTransaction)
    layout.transitionToEnd()
    layout.awaitTransitionCompleteDefault()

    (fragment).viewModel.handleAction(
        WelcomeEvent.NavigateToScene(R.id.scene7)
    )
}
