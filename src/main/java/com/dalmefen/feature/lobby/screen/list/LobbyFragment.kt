/*
 * Shows the lobby table list. An injected presenter supplies the screen state, and a view model
 * shared with the activity receives the lifecycle events. Navigation events open either a filter
 * dialog or the game screen. Saved state passes through the presenter's adapter extensions before
 * ViewCreatedEvent is sent.
 */
package com.dalmefen.feature.lobby.screen.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dalmefen.R
import com.dalmefen.databinding.FragmentLobbyBinding
import com.dalmefen.library.arch.BaseFragment
import app.filter.FilterDialogFragment
import app.lobbylist.LobbySideEffect as SideEffect
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import lobby.viewmodel.jobs.FilterArgsConfigurator
import lobby.viewmodel.jobs.GameScreenNavOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LobbyFragment :
    BaseFragment<FragmentLobbyBinding, LobbyState, LobbyEvent, SideEffect, NavigationEvent, LobbyViewModel>(LobbyBindingInflater) {

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so fragments in the same
     * activity that request it get this same instance.
     */
    override val viewModel: LobbyViewModel by sharedViewModel()
    private val presenter: LobbyListPresenter by inject()

    override val screenState: LobbyListPresenter
        get() = presenter

    override val isBackPressEnabled = false

    override fun handleSideEffect(sideEffect: SideEffect) {}

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.ShowFiltersEvent -> {
                // The dialog's arguments start from Args(), and FilterArgsConfigurator fills them
                // before the dialog is built; the dialog is attached to the child fragment
                // manager.
                val args = FilterDialogFragment.Args()
                FilterArgsConfigurator(this).invoke(args)
                FilterDialogFragment(args).show(
                    childFragmentManager,
                    FilterDialogFragment.Companion::class.java.simpleName
                )
            }
            is NavigationEvent.GameScreen -> {
                // The controller found from this page is the activity's one. The destination
                // reads the table URL under the "GAME_URL" key.
                findNavController().navigate(
                    R.id.navigation_game_interface,
                    bundleOf("GAME_URL" to navigationEvent.url),
                    navOptions(GameScreenNavOptions())
                )
            }
        }
    }

    override fun onPause() {
        // Sent before super.onPause, while the fragment is still resumed; ResumeEvent is sent
        // after super.onResume, so the view model sees the fragment as active only between the
        // two.
        viewModel.onAction(LobbyEvent.PauseEvent)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onAction(LobbyEvent.ResumeEvent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // With no adapter nothing is written; otherwise every extension saves into the same bundle
        // with an empty key prefix.
        presenter.adapter?.run {
            for (extension in extensions) {
                extension.saveInstanceState(outState, "")
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter and adapter get the restored bundle, which is null on first creation,
        // before ViewCreatedEvent reaches the view model.
        presenter.savedState = savedInstanceState
        presenter.adapter?.withSavedInstanceState(savedInstanceState)

        viewModel.onAction(LobbyEvent.ViewCreatedEvent)
    }

    /**
     * Passed to BaseFragment's constructor as the function that inflates the layout binding.
     */
    object LobbyBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentLobbyBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ) = FragmentLobbyBinding.inflate(inflater, container, attachToParent)
    }
}
