/*
 * Hosts the chips purchase screen. The fragment sends screen-shown and back-press input to a view
 * model that is shared across the buy chips navigation graph. It exposes the injected presenter as
 * screenState for rendering. Side effects become progress toggles or colored snackbars, and
 * navigation events become navigateUp.
 */
package com.dalmefen.feature.valrelin.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentValreLinBinding
import com.dalmefen.library.arch.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.core.parameter.parametersOf

class ValreLinFragment : BaseFragment<FragmentValreLinBinding, ViewState, ViewAction, SideEffect, NavigationEvent, ValreLinViewModel>(FragmentValreLinBinding::inflate) {

    // Scoped to the back stack entry of the buy chips navigation graph
    override val viewModel: ValreLinViewModel by koinNavGraphViewModel(R.id.navigation_buy_chips) {
        // Koin passes the hosting activity as a parameter when it first creates the view model for
        // this graph entry.
        parametersOf(requireActivity())
    }

    val presenter: ValreLinPresenter by inject()

    override val screenState get() = presenter

    override fun handleSideEffect(sideEffect: SideEffect) {
        when (sideEffect) {
            // The presenter's binding is cast to this screen's binding type, so any other binding
            // here would throw ClassCastException.
            SideEffect.ShowLoading -> (presenter.binding as FragmentValreLinBinding).cardsProgressView.show()
            SideEffect.HideLoading -> (presenter.binding as FragmentValreLinBinding).cardsProgressView.hide()
            is SideEffect.SuccessMessage -> {
                showSnackbar(sideEffect.message.resolve(resources), R.color.greenDark)
            }
            is SideEffect.ErrorMessage -> {
                // Success snackbars use greenDark text and errors use red; both show for
                // LENGTH_SHORT.
                showSnackbar(sideEffect.message.resolve(resources), R.color.red)
            }
        }
    }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            NavigationEvent.NavigateBack -> findNavController().navigateUp()
        }
    }

    /**
     * Back press is only reported to the view model as BackPressed; this override performs no
     * navigation itself.
     */
    override fun onBackPressed() {
        viewModel.onAction(ViewAction.BackPressed)
    }

    /**
     * A null colorRes keeps the default snackbar text color. requireView throws if no view exists
     * at the time of the call.
     */
    fun showSnackbar(message: String, @ColorRes colorRes: Int?) {
        val snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
        colorRes?.let {
            snackbar.setTextColor(ResourcesCompat.getColor(resources, it, null))
        }

        snackbar.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ScreenShown is sent after the base setup and again each time the view is recreated, for
        // example on return from the back stack.
        viewModel.onAction(ViewAction.ScreenShown)
    }
}
