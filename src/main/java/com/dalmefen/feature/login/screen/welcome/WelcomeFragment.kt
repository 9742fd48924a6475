/*
 * Runs the login welcome screen. It turns side effects and navigation effects from
 * WelcomeViewModel into UI work, and it sends user and platform results back to the view model as
 * WelcomeEvent actions. The view model is scoped to the navigation_login graph, so other
 * destinations in that graph share one instance. onAttach sets up the Facebook and Google result
 * callbacks, and onActivityResult passes results on to the Facebook callback manager. The injected
 * WelcomeViewRenderer supplies the screen state, and its binding is what the progress and
 * transition branches act on.
 */
package com.dalmefen.feature.login.screen.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.FragmentWelcomeBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.ScreenState
import app.bonus.ConfirmationDialog
import logging.ErrorLogger
import app.social.FacebookLoginCallback
import app.social.GoogleSignInController
import app.social.SocialLoginCallback
import app.social.SocialLoginManager
import app.social.SocialLoginResult
import app.welcome.WelcomeNavOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel

class WelcomeFragment :
    BaseFragment<FragmentWelcomeBinding, WelcomeViewState, WelcomeEvent, WelcomeSideEffect, WelcomeEffect, WelcomeViewModel>(
        Inflater
    ) {
    /**
     * Created lazily on first use, which is in onAttach, so the listener set there and the
     * callbackManager used for login belong to one instance.
     */
    private val facebookLogin: SocialLoginManager by lazy { SocialLoginManager() }
    private val googleLogin: GoogleSignInController by lazy { GoogleSignInController() }

    /**
     * Scoped to the navigation_login graph rather than this fragment, so the state outlives this
     * destination while the graph is on the back stack.
     */
    override val viewModel: WelcomeViewModel by koinNavGraphViewModel(R.id.navigation_login)

    private val renderer: WelcomeViewRenderer by inject()

    override fun handleSideEffect(sideEffect: WelcomeSideEffect) {
        when (sideEffect) {
            is WelcomeSideEffect.Loading -> {
                // Moves the root's transition to its end state when visible and back to its start
                // otherwise. It runs in the view lifecycle scope, so the coroutine is cancelled
                // once the view is destroyed.
                if (sideEffect.visible) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        renderer.binding!!.root.transitionToEnd()
                    }
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        renderer.binding!!.root.transitionToStart()
                    }
                }
            }
            WelcomeSideEffect.StartFacebookLogin -> {
                // When the SDK is not initialised, this branch only logs an error; no login starts
                // and the view model receives no result.
                if (!FacebookSdk.isInitialized()) {
                    ErrorLogger.error("Facebook is not initialised")
                } else {
                    // The callback is assigned in onAttach, so this throws
                    // IllegalArgumentException only if StartFacebookLogin arrives before the fragment is
                    // attached.
                    require(facebookLogin.listener != null) {
                        "facebookLoginCallback can not be null, call init() before login()"
                    }
                    facebookLogin.loginManager.logInWithReadPermissions(
                        this,
                        facebookLogin.callbackManager,
                        listOf("email", "public_profile")
                    )
                    // Registered on the same callbackManager passed to the login call, so the
                    // result forwarded in onActivityResult is delivered to FacebookLoginCallback.
                    facebookLogin.loginManager.registerCallback(
                        facebookLogin.callbackManager,
                        FacebookLoginCallback(facebookLogin)
                    )
                }
            }
            WelcomeSideEffect.StartGoogleLogin -> {
                // The safe call means nothing is launched, and no result event follows, while
                // signInLauncher is null.
                googleLogin.signInLauncher?.launch(Unit)
            }
            WelcomeSideEffect.HideProgress -> {
                renderer.binding!!.cardsProgressView.hide()
            }
            WelcomeSideEffect.ShowProgress -> {
                renderer.binding!!.cardsProgressView.show()
            }
            is WelcomeSideEffect.SingleMessage -> {
                val message = sideEffect.message.resolve(resources)
                Snackbar.make(
                    requireView(),
                    message,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            is WelcomeSideEffect.YesNoDialog -> {
                // Uses childFragmentManager, so the dialog is owned by this fragment; the
                // configurer receives both the side effect and this fragment.
                ConfirmationDialog.show(childFragmentManager, GuestLoginDialogConfigurer(sideEffect, this))
            }
        }
    }

    override fun handleNavigation(event: WelcomeEffect) {
        when (event) {
            WelcomeEffect.OpenSignIn -> {
                val direction = WelcomeFragmentDirections.actionWelcomeToSignin()
                findNavController().navigate(direction)
            }
            WelcomeEffect.OpenSignUp -> {
                val direction = WelcomeFragmentDirections.actionWelcomeToSignup(false)
                findNavController().navigate(direction)
            }
            is WelcomeEffect.OpenDashboard -> {
                // The dashboard is reached through a URI rather than a generated direction, with
                // isUpgrade as the last path segment; for example, true ends the path in
                // dashboard/true.
                val uri = "https://cardroom.example/lobby/dashboard/${event.isUpgrade}"
                findNavController().navigate(uri.toUri(), navOptions(WelcomeNavOptions))
            }
            is WelcomeEffect.LoginCredentials -> {
                // The login method and access token from the effect become the arguments of the
                // set-username destination.
                val direction = WelcomeFragmentDirections.actionWelcomeToSetUsername(
                    method = event.method,
                    accessToken = event.accessToken
                )
                findNavController().navigate(direction)
            }
            WelcomeEffect.FinishActivity -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * The getter returns the single injected renderer, so the base class renders through that same
     * object on every access.
     */
    override val screenState: ScreenState<WelcomeViewState, FragmentWelcomeBinding, WelcomeViewModel> get() = renderer

    /**
     * Back is not handled by popping; the view model decides via BackPressed.
     */
    override fun onBackPressed() {
        viewModel.handleAction(WelcomeEvent.BackPressed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forward the result to the Facebook callback manager first; without this the login
        // started in the StartFacebookLogin branch never reports back to FacebookLoginCallback.
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        facebookLogin.listener = object : SocialLoginCallback {
            override fun onResult(result: SocialLoginResult) {
                // A result of any other type throws IllegalArgumentException instead of reaching
                // the view model as a Facebook event.
                require(result is SocialLoginResult.FacebookResult)
                viewModel.handleAction(WelcomeEvent.FacebookLoginResult(result))
            }
        }

        // Set up on attach, before any side effect can reach the StartGoogleLogin branch.
        googleLogin.initialize(this, object : SocialLoginCallback {
            override fun onResult(result: SocialLoginResult) {
                // As with Facebook, a non-Google result fails the require check before any event
                // is sent.
                require(result is SocialLoginResult.GoogleResult)
                viewModel.handleAction(WelcomeEvent.GoogleLoginResult(result))
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry is sent every time a view is created, including when the view is rebuilt after
        // returning from the back stack.
        viewModel.handleAction(WelcomeEvent.Retry)
    }

    /**
     * A stateless singleton that BaseFragment's constructor uses to inflate the binding.
     */
    private object Inflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentWelcomeBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
                FragmentWelcomeBinding =
            FragmentWelcomeBinding.inflate(inflater, parent, attachToParent)
    }
}
