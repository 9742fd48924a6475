package com.dalmefen.feature.login.screen.welcome

import com.dalmefen.R
import ui.awaitTransitionCompleteDefault

// Plays the welcome scenes one after another, then reports the last scene.
suspend fun beginTransition(fragment: WelcomeFragment) {
    val layout = fragment.binding.motionLayout

    // Each transition is awaited until its end scene before the next one is set, so the scenes
    // never overlap.
    layout.setTransition(R.id.loginSceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene2)

    layout.setTransition(R.id.loginAlphaSceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene3)

    layout.setTransition(R.id.image1SceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene4)

    layout.setTransition(R.id.image2SceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene5)

    layout.setTransition(R.id.image3SceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene6)

    layout.setTransition(R.id.image4SceneTransaction)
    layout.A()
    awaitTransitionCompleteDefault(layout, R.id.scene7)

    (fragment).viewModel.handleAction(
        WelcomeEvent.NavigateToScene(R.id.scene7)
    )
}
