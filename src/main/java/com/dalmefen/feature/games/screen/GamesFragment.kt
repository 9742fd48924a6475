/*
 * Shows the games list and carries out what its view model asks for. Messages appear as red short
 * snackbars, and action events are passed to the shared dashboard actions. A game navigation opens
 * the game interface with its URL. Rendering is handed to the injected quick-play binder, and the
 * view model is told once each view has been created.
 */
package com.dalmefen.feature.games.screen

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import app.core.DashboardActions
import app.core.OneShotEvent
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentGamesBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class GamesFragment : BaseFragment<FragmentGamesBinding, GamesViewState, GamesAction, GamesUiEvent, GamesNavigation, GamesViewModel>(FragmentGamesBinding::inflate) {
    private val dashboardActions: DashboardActions by inject()

    private val quickPlayButtonsBinder: QuickPlayButtonsBinder by inject()

    /**
     * Scoped to the dashboard navigation graph, so destinations in that graph share one instance.
     */
    private val gamesViewModel: GamesViewModel by koinNavGraphViewModel(R.id.navigation_dashboard)

    override val isBackPressEnabled: Boolean
      get() = false

    override fun handleSideEffect(sideEffect: GamesUiEvent) {
        when (sideEffect) {
            is GamesUiEvent.MessageEvent -> {
                val message = sideEffect.message.asString(resources = resources)
                val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
                snackbar.setBackgroundTint(ResourcesCompat.getColor(resources, R.color.red, null))
                snackbar.show()
            }
            is GamesUiEvent.ActionEvent -> dashboardActions.dashboardActionsLiveData.value = OneShotEvent(sideEffect.action)
        }
    }

    override fun handleNavigation(navigationEvent: GamesNavigation) {
        when (navigationEvent) {
            is GamesNavigation.GameScreen -> findNavController().navigate(
                resId = R.id.navigation_game_interface,
                args = bundleOf("GAME_URL" to navigationEvent.url),
                navOptions = navOptions {}
            )
        }
    }

    override val viewModel: GamesViewModel
      get() = gamesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the base class setup is done before the view
        // model sees the action.
        gamesViewModel.handleAction(GamesAction.ViewCreatedAction)
    }

    override val screenState: ScreenState<GamesViewState, FragmentGamesBinding, GamesViewModel> get() = quickPlayButtonsBinder
}
