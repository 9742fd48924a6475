/*
 * Connects the sign-up views to the view model. init attaches listeners once, and each turns a
 * user event into a SignUpAction. render writes Loaded state back into the views. Both dereference
 * binding and viewModel with !!, so those must be set before either runs.
 */
package com.dalmefen.feature.login.screen.signup

import android.os.Build
import com.dalmefen.R
import app.ui.util.setClickableText
import app.ui.util.setDebouncedClickListener
import signup.nav.SignUpScreenBase

class SignUpPresenter : SignUpScreenBase() {

    override fun init() = with(binding!!) {
        val termsLabelText = root.context.getString(R.string.signup_terms_label)
        // The UI language picks the word to highlight. API 24 and later read the first entry of
        // the locale list, and older versions read the single locale field. For example, "de"
        // selects "Nutzungsbedingungen", and any unlisted language falls back to "Terms".
        val clickableText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }.language.let {
            when (it) {
                "fr" -> "Conditions"
                "nl" -> "voorwaarden"
                "de" -> "Nutzungsbedingungen"
                "it" -> "Termini"
                "es" -> "Términos"
                "pt" -> "Termos"
                else -> "Terms"
            }
        }

        with(termsLabel) {
            // The span runs from the first occurrence of the chosen word to the end of the label.
            // Tapping that word, or any text after it, sends TermsClick.
            setClickableText(
                text = termsLabelText,
                start = termsLabelText.indexOf(clickableText),
                end = termsLabelText.length,
                color = R.color.yellow,
                action = {
                    viewModel!!.handleAction(SignUpAction.TermsClick)
                }
            )
        }

        // Each text change reports the field's new text, and render later writes the state's text
        // back into these same inputs.
        emailInput.setOnTextChangedListener { viewModel!!.handleAction(SignUpAction.EmailChanged(it)) }
        userNameInput.setOnTextChangedListener { viewModel!!.handleAction(SignUpAction.UserNameChanged(it)) }
        passwordInput.setOnTextChangedListener { viewModel!!.handleAction(SignUpAction.PasswordChanged(it)) }

        alreadyRegisteredButton.setDebouncedClickListener {
            viewModel!!.handleAction(SignUpAction.AlreadyRegisteredClick)
        }
        signUpButton.setDebouncedClickListener {
            viewModel!!.handleAction(SignUpAction.SignUpClick)
        }
        toolbar.setBackButtonClickListener {
            viewModel!!.handleAction(SignUpAction.BackClick)
        }
    }

    override fun clear() {}

    override fun render(viewState: SignUpViewState) {
        // Idle leaves all views untouched.
        if (viewState is SignUpViewState.Idle) return
        // The cast holds because Loaded is the only other subclass of the sealed SignUpViewState.
        viewState as SignUpViewState.Loaded
        with(binding!!) {
            // A null error resolves to no message, and a null isValid is shown as invalid.
            emailInput.updateValidation(
                viewState
                    .emailError
                    ?.resolve(root.resources),
                viewState
                    .email
                    .isValid ?: false)
            userNameInput.updateValidation(
                viewState
                    .userNameError
                    ?.resolve(root.resources),
                    viewState
                    .userName
                    .isValid ?: false)
            passwordInput.updateValidation(
                viewState
                    .passwordError
                    ?.resolve(root.resources),
                    viewState
                    .password
                    .isValid ?: false)

            emailInput.setTextIfChanged(viewState.email.text)
            userNameInput.setTextIfChanged(viewState.userName.text)
            passwordInput.setTextIfChanged(viewState.password.text)

            // Whether the button is enabled comes only from signUpButtonEnabled in the state.
            signUpButton.isEnabled = viewState.signUpButtonEnabled
        }
    }
}
