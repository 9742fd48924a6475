/*
 * Sends a support ticket through the Zendesk client and turns the result into side effects,
 * navigation or a state update on the view model. Attachments can be filtered before sending. On a
 * partial upload, the returned attachment list replaces the one in the loaded state, so the
 * entries that came back without content are recorded there. A later call with withAttachmentsOnly
 * set drops those entries.
 */
package com.dalmefen.feature.settings.screen.support

import com.dalmefen.R
import app.core.StringSource
import zendesk.ZendeskClient

/**
 * Sends the support ticket and shows the dialog that fits the outcome.
 *
 * When [withAttachmentsOnly] is set, only the attachments whose content is present are sent.
 */
internal suspend fun SupportViewModel.sendFeedbackTicket(ticket: ViewState.Loaded, withAttachmentsOnly: Boolean) {
    // Only entries with a non-null attachment are kept, so three entries with one null attachment
    // send two. When the flag is off, every entry is sent as it is.
    val attachments = if (withAttachmentsOnly) {
        ticket.attachments.filter { it.attachment != null }
    } else {
        ticket.attachments
    }

    // The when covers all four results. Subject and feedback are sent as the raw text of the
    // ticket's fields.
    when (val result = zendeskClient.sendFeedback(ticket.subject.text, ticket.feedback.text, attachments)) {
        ZendeskClient.FeedbackResult.FeedbackSent -> {
            // On success the progress is hidden first, then the notice is shown; the other
            // branches emit the dialog before HideProgress.
            launchSideEffects(
                SupportSideEffect.HideProgress,
                SupportSideEffect.YesDialog(
                    StringSource.Resource(R.string.support_feedback_head),
                    StringSource.Resource(R.string.support_feedback_body_1),
                    StringSource.Resource(R.string.support_feedback_close),
                ),
            )
            // Navigation is launched after the side effects, and only this branch leaves the
            // screen.
            launchNavigationEvent(SupportNavigationEvent.NavigateUp(true))
        }

        is ZendeskClient.FeedbackResult.FeedbackAttachments -> {
            // Names of the attachments that came back without content
            val missingFilenames = result.attachments
                .filter { it.attachment == null }
                .joinToString(",\n") { it.filename }
            // The missing names are formatted into the body: "a.png" and "b.log" become
            // "a.png,\nb.log", and the list is empty if nothing is missing.
            launchSideEffects(
                SupportSideEffect.YesNoDialog(
                    StringSource.Resource(R.string.support_attachment_header),
                    StringSource.Formatted(R.string.support_partial_attachments_body, listOf(missingFilenames)),
                    StringSource.Resource(R.string.common_yes),
                    StringSource.Resource(R.string.common_no),
                ),
                SupportSideEffect.HideProgress,
            )
            // Uses the current state if it is still Loaded and falls back to the passed ticket
            // otherwise. Its attachments are then replaced with the returned list, null entries
            // included.
            reduce { (this as? ViewState.Loaded ?: ticket).copy(attachments = result.attachments) }
        }

        ZendeskClient.FeedbackResult.NoAttachmentsUploaded -> {
            // The state is left unchanged here, unlike the partial case.
            launchSideEffects(
                SupportSideEffect.YesNoDialog(
                    StringSource.Resource(R.string.support_attachment_header),
                    StringSource.Resource(R.string.support_no_attachments_body),
                    StringSource.Resource(R.string.common_yes),
                    StringSource.Resource(R.string.common_no),
                ),
                SupportSideEffect.HideProgress,
            )
        }

        is ZendeskClient.FeedbackResult.FeedbackError -> {
            // A failure shows a message instead of a dialog and leaves the state and navigation
            // untouched.
            launchSideEffects(
                SupportSideEffect.ShowMessage(StringSource.Resource(R.string.support_error_creating_ticket)),
                SupportSideEffect.HideProgress,
            )
        }
    }
}
