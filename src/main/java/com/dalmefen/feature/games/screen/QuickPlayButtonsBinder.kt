package com.dalmefen.feature.games.screen

import app.ui.util.setDebouncedClickListener
import com.dalmefen.databinding.FragmentGamesBinding as QuickPlayBinding
import com.dalmefen.library.arch.ScreenState

/**
 * Each button maps to one action: Hold'em to LoadUrlAction, Omaha to RetryAction, ring games to
 * LoadedAction.
 */
class QuickPlayButtonsBinder : ScreenState<GamesViewState, QuickPlayBinding, GamesViewModel>() {

    override fun init() {
        binding!!.quickPlayHoldemButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.LoadUrlAction)
        }

        binding!!.quickPlayOmahaButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.RetryAction)
        }

        binding!!.ringGamesButton.setDebouncedClickListener {
            viewModel!!.handleAction(GamesAction.LoadedAction)
        }
    }

    override fun render(viewState: GamesViewState) {
        when (viewState) {
            // Idle carries no data, so the view is left as is.
            GamesViewState.Idle -> Unit
        }
    }

    override fun clear() = Unit
}
