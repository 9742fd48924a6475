/*
 * Hosts a web game screen. It starts by sending Init with the GAME_URL argument, then acts on side
 * effects and navigation events that the base class passes on from the view model. Back presses
 * send LeaveRequest, and the leave dialog's yes button sends Close. The view model answers with
 * NavigateBack. While the view exists the window is kept awake, and the page is muted while the
 * fragment is paused.
 */
package com.dalmefen.feature.gameinterface.screen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentGameInterfaceBinding
import com.dalmefen.library.arch.BaseFragment
import app.bonus.ConfirmationDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class GameInterfaceFragment :
    BaseFragment<FragmentGameInterfaceBinding, LoadState, GameInterfaceAction, SideEffect, NavigationEvent, GameInterfaceViewModel>(FragmentGameInterfaceBinding::inflate) {

    // Scoped to the navigation graph back stack entry
    val screenViewModel: GameInterfaceViewModel by koinNavGraphViewModel(R.id.navigation_game_interface)
    val screenRenderer: GameInterfaceRenderer by inject()
    /**
     * The base class reads its view model and state renderer through these two overrides.
     */
    override val viewModel get() = screenViewModel
    override val screenState get() = screenRenderer

    override fun handleSideEffect(sideEffect: SideEffect) {
        when (sideEffect) {
            is SideEffect.ShowLoader -> screenRenderer.binding!!.cardsProgressView.show()
            is SideEffect.HideLoader -> screenRenderer.binding!!.cardsProgressView.hide()
            is SideEffect.ShowWebView -> screenRenderer.binding!!.gameWebView.isVisible = true
            is SideEffect.ShowMessage -> {
                // The StringSource is turned into text using the fragment's resources only when
                // the message is shown.
                val message = sideEffect.message.getString(resources)
                val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
                snackbar.setBackgroundTint(ResourcesCompat.getColor(resources, R.color.red, null))
                snackbar.show()
            }
            is SideEffect.ShowCloseButton -> screenRenderer.binding!!.closeButton.isVisible = true
            is SideEffect.ShowDialog -> ConfirmationDialog.show(childFragmentManager) {
                header = getString(R.string.game_interface_leave_title)
                body = getString(R.string.game_interface_leave_body)
                yesButton = getString(R.string.common_yes)
                noButton = getString(R.string.common_no)
                yesButtonClick = CloseClickHandler(this@GameInterfaceFragment)
            }
        }
    }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            NavigationEvent.NavigateBack -> findNavController().navigateUp()
        }
    }

    /**
     * Back is sent to the view model as LeaveRequest instead of navigating up directly.
     */
    override fun onBackPressed() {
        screenViewModel.handleAction(GameInterfaceAction.LeaveRequest)
    }

    override fun onDestroyView() {
        // Clears the keep-screen-on flag set in onViewCreated, because the window belongs to the
        // activity and lives on after this view.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onPause() {
        // Runs the page's mute() script before pausing, and unmute() runs after resuming, so the
        // game is silent while the fragment is not in the foreground.
        binding.gameWebView.evaluateJavascript("mute();", null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.gameWebView.evaluateJavascript("unmute();", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // A missing GAME_URL argument becomes an empty string, so Init always gets a non-null URL.
        screenViewModel.handleAction(GameInterfaceAction.Init(requireArguments().getString("GAME_URL").orEmpty()))
    }

}
