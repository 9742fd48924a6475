package app.welcome

import app.ui.util.awaitTransitionCompleteDefault
import com.dalmefen.R
import com.dalmefen.feature.login.screen.welcome.WelcomeFragment

// Immediate transition: switch to endTransaction, then wait until scene7 is reached
internal suspend fun WelcomeFragment.welcomeTransitionImmediate() {
    val motionLayout = binding.motionLayout
    // Set first so that A() and the wait below act on endTransaction.
    motionLayout.setTransition(R.id.endTransaction)
    motionLayout.transitionToEnd()

    motionLayout.awaitTransitionCompleteDefault()
}
