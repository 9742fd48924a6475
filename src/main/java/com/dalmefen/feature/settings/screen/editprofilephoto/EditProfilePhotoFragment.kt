/*
 * Runs the edit-profile-photo screen. It forwards view creation, back presses and activity results
 * to a view model as actions, and turns the side effects and navigation events the view model
 * emits into UI work. The view model is scoped to the settings graph's back-stack entry, not to
 * this fragment, so its state survives this view being destroyed and rebuilt. The camera, gallery
 * and permission launchers are registered while the view is created and unregistered in
 * onDestroyView, so any launch must fall between those points. Choosing a photo ends by posting a
 * fragment result and popping this screen.
 */
package com.dalmefen.feature.settings.screen.editprofilephoto

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentEditProfilePhotoBinding
import com.dalmefen.library.arch.BaseFragment
import app.bonus.ErrorDialogFragment
import app.ui.util.showSystemBars
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.qualifier.named
import permissions.PermissionRequester
import permissions.RequestComponent
import profilephoto.CameraCaptureContract

class EditProfilePhotoFragment :
    BaseFragment<FragmentEditProfilePhotoBinding, EditProfilePhotoState, EditProfilePhotoAction, EditProfilePhotoSideEffect, EditProfilePhotoNavigationEvent, EditProfilePhotoViewModel>(
        FragmentEditProfilePhotoBinding::inflate,
    ) {

    /**
     * Resolved on first use. getBackStackEntry throws if navigation_settings is not on the back
     * stack, so the view model can only be obtained while that graph is active.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.navigation_settings)
    }

    /**
     * Kept in the settings entry's ViewModelStore and built by Koin from this fragment's scope, so
     * reopening the screen within the same graph returns the existing instance and state.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override val viewModel by createViewModelLazy(
        viewModelClass = EditProfilePhotoViewModel::class,
        storeProducer = { navBackStackEntry.viewModelStore },
        factoryProducer = {
            KoinViewModelFactory(
                EditProfilePhotoViewModel::class,
                getKoinScope(),
            )
        },
    )

    /**
     * The same injected object is returned as screenState, so the base class's rendering and the
     * loading toggles below act on one view.
     */
    private val presenter: EditProfilePhotoView by inject()
    private val appId: String by inject(named("APP_ID"))
    override val screenState: EditProfilePhotoView
        get() = presenter

    /**
     * Requests runtime permissions for this fragment; its result callback is attached in
     * onCreateView and detached in onDestroyView.
     */
    private val imageLoader by lazy { PermissionRequester(RequestComponent.FragmentComponent(this)) }
    /**
     * Assigned in onViewCreated, so launching before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var takePicture: ActivityResultLauncher<String>
    private lateinit var openGallery: ActivityResultLauncher<String>

    override fun handleSideEffect(effect: EditProfilePhotoSideEffect) {
        when (val sideEffect = effect) {
            // Asks for the items of the requested photo source when the state is Loaded and has
            // one; otherwise, for example while the state is Loading, it asks for the camera list
            // below.
            EditProfilePhotoSideEffect.RequestPermissions ->
                imageLoader.requestPermissions((viewModel.viewState as? EditProfilePhotoState.Loaded)?.requestedPhotoSource?.items ?: cameraPermissions)

            EditProfilePhotoSideEffect.ShowProgress -> presenter.showLoading(true)
            EditProfilePhotoSideEffect.HideProgress -> presenter.showLoading(false)
            EditProfilePhotoSideEffect.ShowSystemBars -> showSystemBars(requireActivity())
            is EditProfilePhotoSideEffect.ShowSnackbar -> Snackbar.make(
                requireView(),
                sideEffect.message.resolve(resources),
                Snackbar.LENGTH_SHORT,
            ).show()

            is EditProfilePhotoSideEffect.ShowDialog ->
                ErrorDialogFragment.show(
                    childFragmentManager,
                    DialogConfigurator(sideEffect, this),
                )
        }
    }

    /**
     * Each event maps to exactly one platform action and returns nothing to the view model except
     * through later actions.
     */
    override fun handleNavigation(event: EditProfilePhotoNavigationEvent) {
        when (val navigationEvent = event) {
            is EditProfilePhotoNavigationEvent.ChooseAvatarResult ->
                setFragmentResult(
                    "EDIT_PROFILE_REQUEST_KEY",
                    bundleOf("EDIT_PROFILE_RESULT_KEY_CHOOSE_AVATAR" to navigationEvent.photoPath),
                ).also { findNavController().popBackStack() }

            // Opens the system details page for this app, addressed by a package URI built from
            // the activity's package name.
            EditProfilePhotoNavigationEvent.OpenAppSettings ->
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    data = uri
                }.also(::startActivity)

            is EditProfilePhotoNavigationEvent.TakePicture ->
                takePicture.launch(navigationEvent.fileName)

            EditProfilePhotoNavigationEvent.OpenGallery ->
                openGallery.launch("image/*")
        }
    }

    /**
     * Back does not pop here. It only dispatches BackPressed, and the view model decides what follows.
     */
    override fun onBackPressed() =
        viewModel.dispatch(EditProfilePhotoAction.BackPressed)

    /**
     * Runs on every view creation, so the orientation lock and permission callback are re-applied
     * each time the view is rebuilt.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applies to the whole hosting activity, not only to this fragment.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Every permission outcome goes back to the view model as an action; the fragment does not
        // act on it itself.
        imageLoader.registerLauncher { viewModel.dispatch(EditProfilePhotoAction.PermissionResult(it)) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The launchers are released before the view is torn down and registered again on the next
     * view creation.
     */
    override fun onDestroyView() {
        imageLoader.unregisterLauncher()
        takePicture.unregister()
        openGallery.unregister()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The launch input is a file name and the result is an image path; a null result
        // dispatches nothing.
        takePicture =
            registerForActivityResult(CameraCaptureContract(requireActivity(), appId)) {
                it?.let { viewModel.dispatch(EditProfilePhotoAction.PhotoTaken(it)) }
            }

        openGallery =
            registerForActivityResult(ActivityResultContracts.GetContent()) {
                it?.let { viewModel.dispatch(EditProfilePhotoAction.PhotoChosen(it)) }
            }

        // Dispatched after both launchers exist. It runs on every view creation, even when the
        // retained view model already holds state.
        viewModel.dispatch(EditProfilePhotoAction.Load)
    }

    /**
     * Evaluated once, when the class is first loaded. It is used only when no requested photo
     * source is available.
     */
    companion object {
        // Up to Android 9 the storage permission is requested together with the camera one
        private val cameraPermissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.CAMERA)
        }
    }
}
