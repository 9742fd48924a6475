/*
 * Binds the set-username screen's views to SetUsernameViewModel. init wires the terms label, the
 * user name field, the submit button and the toolbar back button to actions sent through
 * handleAction. render copies a Loaded state into the user name field. The clickable word in the
 * terms label is chosen by the device locale's language code, and any other language falls back to
 * the English word.
 */
package com.dalmefen.feature.login.screen.setusername

import android.os.Build
import com.dalmefen.R
import com.dalmefen.databinding.FragmentSetUsernameBinding
import java.util.Locale
import app.login.setusername.SetUsernameScreenBase
import app.ui.util.setClickableText
import app.ui.util.setDebouncedClickListener

internal class SetUsernameRenderer :
    SetUsernameScreenBase<FragmentSetUsernameBinding, SetUsernameViewModel, SetUsernameState>() {

    /**
     * Needs binding and viewModel to be set, or the !! calls throw NullPointerException; each
     * listener reads viewModel again when it fires.
     */
    override fun init() {
        binding!!.run {
            val stringTermsLabel = root.context.getString(R.string.signup_terms_label)
            // Localized word in the label from which the clickable part starts
            val requiredWord = when (getLocale().language) {
                "en" -> "Terms"
                "es" -> "Términos"
                "de" -> "Nutzungsbedingungen"
                "fr" -> "Conditions"
                "it" -> "Termini"
                "nl" -> "voorwaarden"
                "pt" -> "Termos"
                else -> "Terms"
            }

            // The underlined, clickable span runs from the first occurrence of the localized word
            // to the end of the label. A click sends TermsClicked, which opens the terms URL.
            termsLabel.setClickableText(
                text = stringTermsLabel,
                start = stringTermsLabel.indexOf(requiredWord),
                end = stringTermsLabel.length,
                color = R.color.yellow,
                action = {
                    viewModel!!.handleAction(SetUsernameAction.TermsClicked)
                }
            )

            // Every text change sends UserNameEntered, which stores the text and clears any error
            // in a Loaded state.
            usernameField.setOnTextChangedListener {
                viewModel!!.handleAction(SetUsernameAction.UserNameEntered(it))
            }
            // Submit sends SubmitClicked, which looks up the stored agreement and may show the
            // declined-consent dialog.
            submitButton.setDebouncedClickListener {
                viewModel!!.handleAction(SetUsernameAction.SubmitClicked)
            }
            toolbar.setBackButtonClickListener {
                viewModel!!.handleAction(SetUsernameAction.BackPressed)
            }
        }
    }

    private fun getLocale(): Locale {
        // From API 24 the first entry of the locale list is used; older versions only have the
        // single deprecated locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            resources.configuration.locale
        }
    }

    override fun render(viewState: SetUsernameState) {
        when (viewState) {
            is SetUsernameState.Loaded -> {
                binding!!.run {
                    // A null isError counts as no error, and a missing error source gives a null
                    // message.
                    usernameField.updateValidation(
                        viewState.userNameError?.resolve(root.resources),
                        viewState.userName.isError ?: false
                    )
                    // The value is the text the field last reported through UserNameEntered, or
                    // empty after onReset or SocialLoginRequested.
                    usernameField.setTextIfChanged(viewState.userName.value)
                }
            }
            // Loading leaves the views as they are.
            SetUsernameState.Loading -> Unit
        }
    }

    override fun clear() {}
}
