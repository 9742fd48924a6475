/*
 * Forwards view creation and back presses to GetChipsViewModel as ViewEvents. It carries out what
 * the view model sends back: a message as a short snackbar, showing or hiding the loader, and
 * navigating up. Drawing the state is left to the injected GetChipsViewBinder.
 */
package com.dalmefen.feature.getchips.screen

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalmefen.databinding.FragmentGetChipsBinding
import com.dalmefen.library.arch.BaseFragment
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Get free chips, reached by the deep link https://cardroom.example/get_chips.
 */
class GetChipsFragment :
    BaseFragment<FragmentGetChipsBinding, ViewState, ViewEvent, SideEffect, NavigationEvent, GetChipsViewModel>(
        FragmentGetChipsBinding::inflate
    ) {

    override val viewModel: GetChipsViewModel by viewModel()

    override val screenState: GetChipsViewBinder by inject()

    /**
     * Uses the fragment's resources to resolve the message, and requireView throws
     * IllegalStateException once the view is gone.
     */
    override fun handleSideEffect(effect: SideEffect) {
        when (effect) {
            is SideEffect.ShowMessage ->
                Snackbar.make(requireView(), effect.msg.resolve(resources), Snackbar.LENGTH_SHORT).show()
            SideEffect.ShowLoader -> binding.loadingState.show()
            SideEffect.HideLoader -> binding.loadingState.hide()
        }
    }

    override fun handleNavigation(event: NavigationEvent) {
        when (event) {
            NavigationEvent.Back -> findNavController().navigateUp()
        }
    }

    override fun onBackPressed() {
        // Back is not handled here; the view model decides, and leaving the screen happens only if
        // it answers with NavigationEvent.Back.
        viewModel.handleAction(ViewEvent.BackPressed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.handleAction(ViewEvent.Created)
    }
}
