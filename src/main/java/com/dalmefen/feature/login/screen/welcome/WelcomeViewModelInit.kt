/*
 * Runs the welcome view model's startup: migrations first, then a coroutine in viewModelScope
 * either refreshes a logged-in user and opens the dashboard, or dispatches Loading based on the
 * view state.
 */
package com.dalmefen.feature.login.screen.welcome

import androidx.lifecycle.viewModelScope
import com.dalmefen.library.arch.dispatchEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.di2.AuthState

suspend fun welcomeViewModelInit(viewModel: WelcomeViewModel) {
    // migrate returns before launch is reached, so the session check always follows it.
    viewModel.migrations.migrate()

    // Because of launch, this function returns without waiting for the branch below.
    viewModel.viewModelScope.launch {
        val session = viewModel.session

        // Both conditions must hold; for example, a logged-in session with no network falls
        // through to the view-state branch.
        if (viewModel.networkConnectivityManager.isNetworkAvailable() && session.state is AuthState.LoggedIn) {
            session.refreshUser()
            viewModel.launchNavigationEvent(WelcomeEffect.OpenDashboard(false))
        } else {
            val viewState = (viewModel).viewState
            when (viewState) {
                is WelcomeViewState.Loaded->{
                    viewModel.dispatchEvent(WelcomeSideEffect.Loading(true))
                }
                WelcomeViewState.Idle -> {
                    delay(1000L)
                    viewModel.dispatchEvent(WelcomeSideEffect.Loading(false))
                }
            }
        }
    }
}
