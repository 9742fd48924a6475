/*
 * Chooses the GDPR step of sign-up from the agreement status looked up for this installation. An
 * agreed or not-required status goes straight to beginGdprFlow. A not-agreed status shows a
 * consent dialog with head, body, privacy-policy, allow and cancel texts.
 */
package com.dalmefen.feature.login.screen.setusername

import app.core.StringSource
import app.usecase.GdprAgreementChecker
import com.dalmefen.R

internal suspend fun SetUsernameViewModel.gdprHandling() {
    val firebaseInstallationId = getFirebaseInstallationId()

    // The check runs only when an installation id exists; otherwise gdprStatus stays null. If
    // there is no local user, the country and email passed in are empty strings, and the check
    // still runs.
    val gdprStatus = firebaseInstallationId?.let { installationId ->
        getGdprAgreementUseCase.checkGdprStatus(
            session.loadLocalUser()?.profile?.country.orEmpty(),
            installationId,
            session.loadLocalUser()?.email ?: "",
        )
    }

    when (gdprStatus) {
        GdprAgreementChecker.GdprStatus.GdprAgreed,
        GdprAgreementChecker.GdprStatus.GdprNotRequired,
        -> {
            beginGdprFlow()
        }

        GdprAgreementChecker.GdprStatus.GdprNotAgreed -> {
            dispatchEvent(
                SetUsernameSideEffect.ShowDialog(
                    StringSource.Resource(R.string.welcome_gdpr_dialog_head),
                    StringSource.Resource(R.string.welcome_gdpr_dialog_body),
                    StringSource.Resource(R.string.welcome_gdpr_dialog_privacy_policy),
                    StringSource.Resource(R.string.welcome_gdpr_dialog_allow),
                    StringSource.Resource(R.string.welcome_gdpr_dialog_cancel),
                ),
            )
        }

        // A null status, for example from a missing installation id, shows the common error.
        null -> dispatchEvent(SetUsernameSideEffect.ShowSnackbar(StringSource.Resource(R.string.signup_common_error)))
    }
}
