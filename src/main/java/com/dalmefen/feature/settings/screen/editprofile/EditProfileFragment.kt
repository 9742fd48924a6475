/*
 * Runs the edit-profile screen. It passes lifecycle, back and avatar-pick events to a view model
 * shared across the settings graph, and turns that view model's navigation events and one-off side
 * effects into Android calls. ScreenCreated is sent only after the avatar result listener is
 * registered. ScreenDestroyed is sent before that listener and any pending avatar result are
 * cleared. Progress and screenState both go through one lazily built EditProfileView.
 */
package com.dalmefen.feature.settings.screen.editprofile

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentEditProfileBinding
import com.dalmefen.library.arch.BaseFragment
import app.bonus.ErrorDialogFragment
import editprofile.EditProfileDataSource
import editprofile.GenderDialogArgs
import editprofile.GenderDialogShower
import org.koin.androidx.navigation.koinNavGraphViewModel
import app.ui.util.showSystemBars

class EditProfileFragment : BaseFragment<FragmentEditProfileBinding, EditProfileState, ProfileAction, SideEffect, NavigationEvent, EditProfileViewModel>(
    FragmentEditProfileBinding::inflate
) {

    /**
     * The view model is scoped to the settings navigation graph, so it and its state outlive this
     * fragment's view while that graph stays on the back stack.
     */
    override val viewModel: EditProfileViewModel by koinNavGraphViewModel(R.id.navigation_settings)

    private val stateHolder = lazy { EditProfileView(EditProfileDataSource()) }

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (val event = navigationEvent) {
            is NavigationEvent.ResultSaved -> {
                // The saved flag is stored before popping, so the screen underneath can read it
                // under ACCOUNT_RESULT_REQUEST_KEY when it is shown again.
                setFragmentResult(NAV_RESULT_REQUEST_KEY, bundleOf(NAV_RESULT_RESULT_KEY to event.saved))
                findNavController().popBackStack()
            }
            NavigationEvent.OpenEditPhoto -> {
                findNavController().navigate(EditProfileFragmentDirections.actionEditProfileToEditProfilePhoto())
            }
            NavigationEvent.OpenAppSettings -> {
                // This builds a "package:<this app's package>" URI, which sends the settings
                // intent to this app's own details page.
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = uri
                }
                startActivity(intent)
            }
            NavigationEvent.OpenGenderPicker -> {
                val args = GenderDialogArgs()
                GenderDialogShower(fragment = this).invoke(args)
                GenderPickerDialog(args).show(childFragmentManager, GenderPickerDialog.Companion::class.java.simpleName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A result bundle that lacks the avatar string key is ignored, and no action is sent for
        // it.
        setFragmentResultListener(requestKey = NAV_CHOOSE_AVATAR_REQUEST_KEY) { _, args ->
            args.getString(NAV_CHOOSE_AVATAR_RESULT_KEY)?.let { viewModel.handleAction(action = ProfileAction.AvatarSelected(uri = it)) }
        }
        viewModel.handleAction(action = ProfileAction.ScreenCreated)
    }

    override fun onDestroyView() {
        // The view model hears about the teardown while the avatar listener is still in place.
        viewModel.handleAction(action = ProfileAction.ScreenDestroyed)
        clearFragmentResultListener(requestKey = NAV_CHOOSE_AVATAR_REQUEST_KEY)
        // The stored result is cleared as well, so an avatar picked but not yet delivered is
        // dropped and not handed to a later view.
        clearFragmentResult(requestKey = NAV_CHOOSE_AVATAR_REQUEST_KEY)
        super.onDestroyView()
    }

    override fun onBackPressed() {
        // Nothing is popped here; leaving the screen only happens through a NavigationEvent sent
        // to handleNavigation.
        viewModel.handleAction(action = ProfileAction.BackPressed)
    }

    override fun handleSideEffect(sideEffect: SideEffect) {
        when (val effect = sideEffect) {
            SideEffect.ShowProgress -> stateHolder.value.binding!!.cardsProgressView.show()
            SideEffect.HideProgress -> stateHolder.value.binding!!.cardsProgressView.hide()
            SideEffect.ShowSystemBars -> showSystemBars(requireActivity())
            SideEffect.LockLandscape -> {
                // This changes the orientation of the whole activity, not only this fragment, and
                // nothing in this file resets it.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            is SideEffect.ShowSnackbar -> {
                // The message is resolved against the fragment's resources at display time, so it
                // uses the current locale and configuration.
                Snackbar.make(requireView(), effect.message.resolve(resources), Snackbar.LENGTH_SHORT).show()
            }
            is SideEffect.ShowDialog -> {
                val dialogInitializer = ErrorDialogInitializer(resultHolder = effect, fragment = this)
                ErrorDialogFragment.show(fragmentManager = childFragmentManager, init = dialogInitializer)
            }
        }
    }

    /**
     * This returns the same EditProfileView instance that handleSideEffect uses, created on first
     * access.
     */
    override val screenState get() = stateHolder.value

    override fun onSystemBarsVisibilityChanged(statusBarInset: Int, areSystemBarsVisible: Boolean) {
        // With bars visible, the spacer's height becomes the status-bar inset (an inset of 24
        // gives a height of 24). With bars hidden, it falls back to WRAP_CONTENT and is set to
        // GONE, so it takes no space.
        binding.keyboardAppearanceView.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = if (areSystemBarsVisible) statusBarInset else ViewGroup.LayoutParams.WRAP_CONTENT }
        binding.keyboardAppearanceView.visibility = if (areSystemBarsVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The avatar keys name results coming into this screen; the NAV_RESULT keys name the
         * result it sends back when saving.
         */
        private const val NAV_CHOOSE_AVATAR_REQUEST_KEY = "EDIT_PROFILE_REQUEST_KEY"
        private const val NAV_CHOOSE_AVATAR_RESULT_KEY = "EDIT_PROFILE_RESULT_KEY_CHOOSE_AVATAR"
        private const val NAV_RESULT_REQUEST_KEY = "ACCOUNT_RESULT_REQUEST_KEY"
        private const val NAV_RESULT_RESULT_KEY = "PROFILE_EDITED_RESULT_KEY"
    }
}
