/*
 * Lists the states the support screen can render. Empty draws nothing, Cleared only resizes the
 * feedback input, and Loaded carries both fields, their optional errors and the attachments.
 */
package com.dalmefen.feature.settings.screen.support

import zendesk.AttachmentModel
import form.TextField
import app.core.StringSource as UiText

sealed class ViewState {

    object Empty : ViewState()

    object Cleared : ViewState()

    data class Loaded(
        val subject: TextField,
        val subjectError: UiText?,
        val feedback: TextField,
        val feedbackError: UiText?,
        val attachments: List<AttachmentModel>,
    ) : ViewState()
}
