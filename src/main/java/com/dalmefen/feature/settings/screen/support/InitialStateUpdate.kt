/*
 * Resets the support screen to an empty Loaded state, with blank subject and feedback, no field
 * errors and no attachments, whatever the state was before.
 */
package com.dalmefen.feature.settings.screen.support

import form.TextField

object InitialStateUpdate : (ViewState) -> ViewState {

    override fun invoke(viewState: ViewState): ViewState =
        ViewState.Loaded(
            subject = TextField("", null),
            subjectError = null,
            feedback = TextField("", null),
            feedbackError = null,
            attachments = emptyList()
        )
}
