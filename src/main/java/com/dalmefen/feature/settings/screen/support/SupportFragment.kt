/*
 * Hosts the support feedback screen. User and system events become SupportAction values for a
 * SupportViewModel that is shared across the settings navigation graph. The side effects and
 * navigation events that come back are rendered here as snackbars, a progress view, dialogs, a
 * permission request, the app details settings page or a gallery picker. The gallery and
 * permission launchers are registered in onViewCreated and unregistered in onDestroyView. Start is
 * sent only after both are registered, so any work that Start triggers can use them.
 */
package com.dalmefen.feature.settings.screen.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.databinding.FragmentSupportBinding
import app.bonus.ConfirmationDialog
import app.bonus.ErrorDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import permissions.PermissionRequester
import permissions.RequestComponent
import app.ui.util.SystemBarsUtils

class SupportFragment : BaseFragment<FragmentSupportBinding, ViewState, SupportAction, SupportSideEffect, SupportNavigationEvent, SupportViewModel>(FragmentSupportBinding::inflate) {

    // Shared with the other screens of the settings navigation graph
    private val supportViewModel: SupportViewModel by koinNavGraphViewModel(R.id.navigation_settings)
    /**
     * This presenter, injected by Koin, serves as screenState, and its binding holds the progress
     * view that side effects toggle.
     */
    private val state: SupportPresenter by inject()
    /**
     * This is assigned in onViewCreated, so an OpenGallery event handled before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var openGallery: ActivityResultLauncher<String>

    /**
     * The requester is built on first use, which is the registerLauncher call in onViewCreated.
     */
    private val permissions: PermissionRequester by lazy { PermissionRequester(RequestComponent.FragmentComponent(this)) }

    override val screenState get() = state
    override val viewModel get() = supportViewModel

    override fun onBackPressed() {
        supportViewModel.handleAction(SupportAction.BackPressed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openGallery = registerForActivityResult(ActivityResultContracts.GetContent(), ::onImageSelected)
        permissions.registerLauncher {
            supportViewModel.handleAction(SupportAction.PermissionResult(it))
        }

        supportViewModel.handleAction(SupportAction.Start)
    }

    private fun onImageSelected(uri: Uri?) {
        // GetContent passes null when the picker is dismissed without a choice, and that case is
        // ignored.
        uri?.let { supportViewModel.handleAction(SupportAction.FileAttached(it.toString())) }
    }

    override fun handleSideEffect(sideEffect: SupportSideEffect) {
        // ShowProgress and HideProgress assert the presenter's binding with !!, so they throw if
        // it is null. Each dialog builder receives the side effect and this fragment and is shown
        // through the child fragment manager.
        when (val dialogState = sideEffect) {
            is SupportSideEffect.RequestPermissions -> permissions.requestPermissions(PermissionRequester.galleryPermissions)
            is SupportSideEffect.ShowMessage -> {
                // The message is resolved against this fragment's resources and then shown as a
                // short snackbar with red text.
                val str = dialogState.message.resolve(resources)

                val snackBar = Snackbar.make(requireView(), str, Snackbar.LENGTH_SHORT)
                snackBar.setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
                snackBar.show()
            }
            is SupportSideEffect.ShowSystemBars -> SystemBarsUtils.showSystemBars(requireActivity())
            is SupportSideEffect.ShowProgress -> state.binding!!.cardsProgressView.show()
            is SupportSideEffect.HideProgress -> state.binding!!.cardsProgressView.hide()
            is SupportSideEffect.YesNoDialog -> ConfirmationDialog.show(childFragmentManager, AttachmentWarningDialogBuilder(dialogState, this))
            is SupportSideEffect.YesDialog -> ConfirmationDialog.show(childFragmentManager, FeedbackSuccessDialogBuilder(dialogState, this))
            is SupportSideEffect.ButtonsDialog -> ErrorDialogFragment.show(childFragmentManager, PermissionDialogBuilder(dialogState, this))
        }
    }

    override fun handleNavigation(navigationEvent: SupportNavigationEvent) {
        when (navigationEvent) {
            is SupportNavigationEvent.NavigateUp -> findNavController().navigateUp()
            is SupportNavigationEvent.OpenAppSettings -> {
                // A package URI for this app makes the intent open the app's system details page,
                // where the user can change its permissions.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val packageName = requireActivity().packageName
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            is SupportNavigationEvent.OpenGallery -> openGallery.launch("image/*")
        }
    }

    override fun onSystemBarsVisibilityChanged(height: Int, visible: Boolean) {
        // While the bars are visible, the spacer takes their reported height. Otherwise it falls
        // back to WRAP_CONTENT and is hidden, because isVisible false sets it to GONE.
        binding.keyboardAppearanceView.layoutParams = (binding.keyboardAppearanceView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.height = if (visible) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.keyboardAppearanceView.isVisible = visible
    }

    override fun onDestroyView() {
        // Both launchers are unregistered before super, and the next onViewCreated registers new
        // ones when the view is recreated.
        permissions.unregisterLauncher()
        openGallery.unregister()
        super.onDestroyView()
    }
}
