/*
 * Binds the games-screen buttons to view-model actions and renders the screen's view state. init
 * wires three debounced click listeners, and each one forwards one action to handleAction. render
 * handles only Idle, which does nothing, and clear releases nothing.
 */
package com.dalmefen.feature.games.screen

import app.ui.util.setDebouncedClickListener
import com.dalmefen.databinding.FragmentGamesBinding as QuickPlayBinding
import com.dalmefen.library.arch.ScreenState

/**
 * Each button maps to one action: Hold'em to QuickPlayHoldemAction, Omaha to QuickPlayOmahaAction,
 * ring games to RingGamesAction.
 */
class QuickPlayButtonsBinder : ScreenState<GamesViewState, QuickPlayBinding, GamesViewModel>() {

    override fun init() {
        // binding and viewModel must both be set before init runs, because each !! throws
        // otherwise.
        binding!!.quickPlayHoldemButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.QuickPlayHoldemAction)
        }

        binding!!.quickPlayOmahaButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.QuickPlayOmahaAction)
        }

        binding!!.ringGamesButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.RingGamesAction)
        }
    }

    override fun render(viewState: GamesViewState) {
        when (viewState) {
            // Idle needs no drawing, since all output comes through events and navigation.
            GamesViewState.Idle -> Unit
        }
    }

    override fun clear() = Unit
}
