/*
 * Connects the sign-in layout to SignInViewModel. init wires the toolbar, buttons and text inputs
 * to actions, and render pushes each Loaded state back into the inputs. Loading draws nothing, so
 * the inputs stay as laid out until the view model builds the form.
 */
package com.dalmefen.feature.login.screen.signin

import com.dalmefen.databinding.FragmentSigninBinding
import app.signin.SignInScreenBase
import app.ui.util.setDebouncedClickListener

class SignInView : SignInScreenBase() {

    override fun init() {
        // The cast throws if the screen base holds a binding for a different layout.
        val binding = binding as FragmentSigninBinding

        binding.run {
            toolbar.setBackButtonClickListener {
                // Every handler uses viewModel!!, so a click or text change that arrives before
                // the view model is attached throws.
                viewModel!!.handleAction(SignInAction.BackAction)
            }
            // LoginClickAction is the action that validates the form and then authenticates.
            loginButton.setDebouncedClickListener {
                viewModel!!.handleAction(SignInAction.LoginClickAction)
            }
            // ForgotPasswordAction is the action that opens the password-request page.
            forgotPasswordButton.setDebouncedClickListener {
                viewModel!!.handleAction(SignInAction.ForgotPasswordAction)
            }
            // Each text change becomes an action, and the view model answers by replacing that
            // field and clearing its error.
            userNameInput.setOnTextChangedListener {
                viewModel!!.handleAction(SignInAction.UserNameChanged(userName = it))
            }
            passwordInput.setOnTextChangedListener {
                viewModel!!.handleAction(SignInAction.PasswordChanged(password = it))
            }
        }
    }

    override fun clear() {
    }

    override fun render(viewState: SignInState) {
        when (viewState) {
            SignInState.Loading -> {}
            is SignInState.Loaded -> {
                val binding = binding as FragmentSigninBinding

                binding.run {
                    val userNameError = viewState.userNameError?.resolve(root.resources)
                    // A field whose validity is null is shown as not valid.
                    val userNameValidity = viewState.userName.isValid ?: false
                    userNameInput.updateValidation(userNameError, userNameValidity)
                    val passwordError = viewState.passwordError?.resolve(root.resources)
                    val passwordValidity = viewState.password.isValid ?: false
                    passwordInput.updateValidation(passwordError, passwordValidity)
                    // Text is applied after validation, so an emptied state, such as the one
                    // onReset builds, also clears the inputs.
                    userNameInput.setTextIfChanged(viewState.userName.text)
                    passwordInput.setTextIfChanged(viewState.password.text)
                }
            }
        }
    }
}
