/*
 * Runs the account screen by turning user input and lifecycle events into AccountAction values for
 * the AccountHandler, then carrying out the side effects and navigation events the handler sends
 * back. The Facebook and Google helpers are created lazily, and onAttach wires their callbacks so
 * that sign-in results reach the handler as actions. onViewCreated listens for edit and upgrade
 * results from child screens, then asks for a Refresh. onDestroyView removes that listener and
 * detaches the Facebook callback.
 */
package account

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.bonus.ConfirmationDialog
import app.social.GoogleSignInController
import app.social.SocialLoginCallback
import app.social.SocialLoginManager
import app.social.SocialLoginResult
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentProfileBinding
import com.dalmefen.library.arch.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class AccountFragment : BaseFragment<FragmentProfileBinding, AccountState, AccountAction, AccountSideEffect, NavigationEvent, AccountHandler>(FragmentProfileBinding::inflate) {

    /**
     * Scoped to the navigation_settings graph, so the handler is shared by that graph's
     * destinations and outlives this fragment's view.
     */
    override val viewModel by koinNavGraphViewModel<AccountHandler>(R.id.navigation_settings)

    override val screenState by inject<ProfileViewBinder>()

    /**
     * Kept as a Lazy so the delegated vals and the direct .value reads all reach the same single
     * instance.
     */
    private val loginHelperLazy = lazy { SocialLoginManager() }
    private val googleHelperLazy = lazy { GoogleSignInController() }

    override fun handleSideEffect(effect: AccountSideEffect) {
        // Binding to a new val lets each branch smart-cast and read that subtype's texts.
        when (val sideEffect = effect) {
            is AccountSideEffect.ShowLogoutDialog -> ConfirmationDialog.show(childFragmentManager) {
                type = "LOGOUT"
                header = sideEffect.header.resolve(resources)
                body = sideEffect.body.resolve(resources)
                yesButton = sideEffect.yesButton.resolve(resources)
                noButton = sideEffect.noButton.resolve(resources)
                // Only the yes button dispatches anything, and it always sends
                // LogoutConfirmed(true).
                yesButtonClick = { viewModel.dispatch(AccountAction.LogoutConfirmed(true)) }
            }
            AccountSideEffect.Logout -> {
                val loginHelper by loginHelperLazy
                loginHelper.loginManager.logOut()
                // Sends an empty Facebook result through the listener that onAttach set, which
                // becomes a FacebookLoginResult for the handler.
                loginHelper.listener?.onResult(SocialLoginResult.FacebookResult.FacebookEmptyResult)

                // sign out of Google without revoking access, only if the client was set up
                val googleHelper = googleHelperLazy.value
                logging.ErrorLogger.logInfo("logout")
                googleHelper.googleSignInClient?.signOut()
                // The listener is told GoogleSignedOut even when there was no client to sign out.
                googleHelper.listener?.onResult(SocialLoginResult.GoogleResult.GoogleSignedOut)
            }
            is AccountSideEffect.ShowConfirmDialog -> ConfirmationDialog.show(childFragmentManager, DeleteAccountDialogBuilder(sideEffect, this))
            is AccountSideEffect.ShowMessage -> {
                val message = sideEffect.message.resolve(resources)
                // requireView throws if this arrives while the fragment has no view.
                Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun handleNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.Back -> findNavController().popBackStack()
            NavigationEvent.EditProfile ->
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_account_to_edit_profile))
            NavigationEvent.Upgrade ->
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_account_to_upgrade))
            NavigationEvent.LoginScreen -> {
                val navController = findNavController()
                // Reaches the login destination by a deep-link URI rather than by an action id
                // from this graph.
                val uri = Uri.parse("dalmefen-app://com.dalmefen.navigate.login")
                    navController.navigate(uri, navOptions {
                    })
            }
        }
    }

    override fun onBackPressed() {
        viewModel.dispatch(AccountAction.BackPressed)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Set in onAttach rather than onViewCreated, so results are dispatched even before a view
        // exists.
        loginHelperLazy.value.listener = object : SocialLoginCallback {
            override fun onResult(result: SocialLoginResult) {
                // Throws IllegalArgumentException if a non-Facebook result comes through this
                // listener.
                require(result is SocialLoginResult.FacebookResult)
                viewModel.dispatch(AccountAction.FacebookLoginResult(result))
            }
        }
        // bind Google sign-in
        googleHelperLazy.value.initialize(this, object : SocialLoginCallback {
            override fun onResult(result: SocialLoginResult) {
                // Throws IllegalArgumentException if a non-Google result comes through this
                // callback.
                require(result is SocialLoginResult.GoogleResult)
                viewModel.dispatch(AccountAction.GoogleSignInResult(result))
            }
        })
    }

    override fun onDestroyView() {
        // Clears both the listener and any pending result under the key, so a stored result is not
        // handed to the next view.
        childFragmentManager.clearFragmentResultListener("ACCOUNT_RESULT_REQUEST_KEY")
        childFragmentManager.clearFragmentResult("ACCOUNT_RESULT_REQUEST_KEY")

        val loginHelper by loginHelperLazy
        // Unregisters the callback manager and drops the listener so the login manager no longer
        // calls into this view's handler.
        loginHelper.loginManager.unregisterCallback(loginHelper.callbackManager)
        loginHelper.listener = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys read as false. Either flag being true dispatches a single ProfileEdited.
        // The settings container forwards the results of edit profile and upgrade to each tab.
        childFragmentManager.setFragmentResultListener("ACCOUNT_RESULT_REQUEST_KEY", viewLifecycleOwner) { _, bundle ->
            val upgradeUser = bundle.getBoolean("ACCOUNT_UPGRADED_RESULT_KEY", false)
            val profileEdited = bundle.getBoolean("PROFILE_EDITED_RESULT_KEY", false)
            if (upgradeUser || profileEdited) {
                viewModel.dispatch(AccountAction.ProfileEdited)
            }
        }
        // Runs on every view creation, including a return from the back stack, so the profile is
        // reloaded each time.
        viewModel.dispatch(AccountAction.Refresh)
    }
}
