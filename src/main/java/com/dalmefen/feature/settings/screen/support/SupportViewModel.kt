/*
 * Drives the support form by mapping each screen action, in one when, to state updates through
 * reduce, to one-shot side effects such as progress, messages and dialogs, and to navigation
 * events. State starts as Cleared and becomes Loaded only after Start applies InitialStateUpdate.
 * Every editing, attachment and submit branch checks for Loaded first, so those actions do nothing
 * before Start. Attachments move from the attach tap through a permission request and gallery pick
 * to file resolution and into the list, where each can be uploaded through the Zendesk client or
 * removed. Submit validates both text fields, then either sends the ticket or writes per-field
 * errors back into the state.
 */
package com.dalmefen.feature.settings.screen.support

import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import app.core.StringSource
import form.TextField
import zendesk.AttachmentModel
import zendesk.ZendeskClient
import kotlinx.coroutines.launch
import permissions.PermissionRequester
import app.photo.MediaFileResolver
import validation.Validator
import validation.MinLengthRule
import validation.NotEmptyRule
import java.util.UUID

class SupportViewModel(
    private val validator: Validator,
    internal val zendeskClient: ZendeskClient,
    private val photoHandler: MediaFileResolver,
    private val analytics: EventTracker
) : BaseViewModel<ViewState, SupportAction, SupportSideEffect, SupportNavigationEvent>(ViewState.Cleared) {

    override fun onReset() {

    }

    /**
     * Each branch reads currentState once into a local and builds its copy from that snapshot. The
     * Submit and UploadAttachment coroutines read it again after suspending, so edits made in the
     * meantime are kept.
     */
    fun handleAction(action: SupportAction) {
        when (action) {
            SupportAction.Start -> {
                analytics.trackView(EventTracker.ViewEvent.SUPPORT)
                // This replaces whatever state is current, so a second Start wipes typed text and
                // attachments.
                reduce(InitialStateUpdate)
            }

            // Back and Close share one path and send the same NavigateUp event as a declined
            // resend.
            SupportAction.BackPressed,
            SupportAction.Close -> launchNavigationEvent(
                SupportNavigationEvent.NavigateUp(false)
            )

            is SupportAction.SubjectChanged -> {
                val state = currentState
                // Typing clears this field's validation error at once, so an error shown after
                // Submit disappears on the next edit, while the other field's error stays.
                if (state is ViewState.Loaded) {
                    reduce {
                        state.copy(
                            subject = TextField(action.subject, null),
                            subjectError = null
                        )
                    }
                }
            }

            is SupportAction.FeedbackChanged -> {
                val state = currentState
                // Same pattern as the subject: the new feedback text replaces the old one and only
                // feedbackError is reset.
                if (state is ViewState.Loaded) {
                    reduce {
                        state.copy(
                            feedback = TextField(action.feedback, null),
                            feedbackError = null
                        )
                    }
                }
            }

            SupportAction.AttachFile -> {
                // The tap is tracked before any checks, so it is counted even when the limit is
                // hit or the state is not Loaded.
                analytics.trackTap(EventTracker.TapEvent.ATTACH_FILE)

                val state = currentState
                if (state is ViewState.Loaded) {
                    // With MAX_ATTACHMENTS at 5, a list of 4 still leads to a permission request,
                    // while 5 or more shows the limit message. The count is not checked again when
                    // FileAttached adds the file.
                    if (state.attachments.size >= MAX_ATTACHMENTS) {
                        dispatchEvent(
                            SupportSideEffect.ShowMessage(
                                message = StringSource.Resource(R.string.support_error_attachments_limit)
                            )
                        )
                    } else dispatchEvent(SupportSideEffect.RequestPermissions)
                }
            }

            is SupportAction.FileAttached -> {
                val state = currentState
                if (state is ViewState.Loaded) {
                    // Progress is shown around getFileFromUri, which runs directly in this call,
                    // and HideProgress below is dispatched whether or not a file was resolved.
                    dispatchEvent(SupportSideEffect.ShowProgress)

                    // If the uri cannot be resolved to a file, the let body is skipped and the
                    // attachment list stays as it was.
                    photoHandler.getFileFromUri(action.uri)?.let { file ->
                        val attachments = state.attachments.toMutableList()
                            .apply {
                                // The new entry gets a random UUID string as its id, which
                                // RemoveFile and UploadAttachment later match on, and its name and
                                // size come from the resolved file.
                                add(
                                    AttachmentModel(
                                        UUID.randomUUID().toString(),
                                        file.name,
                                        file.length(),
                                        file,
                                        false,
                                        null,
                                        null
                                    )
                                )
                            }

                        reduce {
                            state.copy(
                                attachments = attachments.toList()
                            )
                        }
                    }

                    dispatchEvent(SupportSideEffect.HideProgress)
                }
            }

            is SupportAction.ResendConfirmed -> {
                // A confirmed resend sends the ticket with sendAttachmentsOnly set to true and
                // then empties the attachment list, while declining just navigates up.
                if (action.confirmed) {
                    dispatchEvent(SupportSideEffect.ShowProgress)

                    val state = currentState
                    if (state is ViewState.Loaded) {
                        viewModelScope.launch {
                            sendFeedback(true)

                            // The copy is built from the state captured before the coroutine
                            // started, so text typed after confirming is overwritten with those
                            // earlier values.
                            reduce {
                                state.copy(
                                    attachments = listOf()
                                )
                            }
                        }
                    }
                } else {
                    launchNavigationEvent(SupportNavigationEvent.NavigateUp(false))
                }
            }

            SupportAction.Submit -> {
                // Like the attach tap, Submit is tracked before the Loaded check.
                analytics.trackTap(EventTracker.TapEvent.SUBMIT)

                val state = currentState
                if (state is ViewState.Loaded) {
                    launchSideEffects(
                        SupportSideEffect.ShowSystemBars,
                        SupportSideEffect.ShowProgress
                    )

                    viewModelScope.launch {
                        // Three validations are merged with combine into one result: both fields
                        // must be non-empty, the subject at least 3 characters long and the
                        // feedback at least 10. For example, subject "ab" with feedback "Hello
                        // world" (11 characters) fails only the subject length rule, so the result
                        // is Invalid with SUBJECT_TOO_SHORT_ERROR_TAG.
                        val result = validator.validate(
                            state.subject.text to NotEmptyRule(SUBJECT_NOT_EMPTY_ERROR_TAG),
                            state.feedback.text to NotEmptyRule(FEEDBACK_NOT_EMPTY_ERROR_TAG)
                        ).combine(
                            validator.validate(
                                state.subject.text to MinLengthRule(3, SUBJECT_TOO_SHORT_ERROR_TAG)
                            )
                        ).combine(
                            validator.validate(
                                state.feedback.text to MinLengthRule(10, FEEDBACK_TOO_SHORT_ERROR_TAG)
                            )
                        )

                        when (result) {
                            // On Valid the ticket is sent with sendAttachmentsOnly set to false,
                            // and the field errors in the state are left untouched.
                            Validator.ValidationResult.Valid -> sendFeedback(false)

                            is Validator.ValidationResult.Invalid -> {
                                // Both start as null, so a field with no matching tag has any old
                                // error cleared by the reduce below.
                                var subjectError: StringSource? = null
                                var feedbackError: StringSource? = null

                                // If one field gets both its empty tag and its too-short tag, the
                                // tag reached last in the list decides which message that field
                                // shows.
                                result.errors.forEach { error ->
                                    when (error.tag) {
                                        SUBJECT_TOO_SHORT_ERROR_TAG ->
                                            subjectError =
                                                StringSource.Resource(R.string.support_error_subject)

                                        SUBJECT_NOT_EMPTY_ERROR_TAG ->
                                            subjectError =
                                                StringSource.Resource(R.string.support_empty_subject)

                                        FEEDBACK_TOO_SHORT_ERROR_TAG ->
                                            feedbackError =
                                                StringSource.Resource(R.string.support_error_feedback)

                                        FEEDBACK_NOT_EMPTY_ERROR_TAG ->
                                            feedbackError =
                                                StringSource.Resource(R.string.support_empty_description)
                                    }
                                }

                                // State is read again because validation ran inside a coroutine,
                                // and copying from latestState keeps text typed since Submit while
                                // replacing only the two error fields.
                                val latestState = currentState
                                if (latestState is ViewState.Loaded) {
                                    reduce {
                                        latestState.copy(
                                            subjectError = subjectError,
                                            feedbackError = feedbackError
                                        )
                                    }
                                }

                                // HideProgress is sent only on the invalid path.
                                dispatchEvent(SupportSideEffect.HideProgress)
                            }
                        }
                    }
                }
            }

            is SupportAction.PermissionResult -> {
                // Granted and Idle both continue to OpenGallery; every other result shows the settings
                // dialog instead.
                when (action.permissionResult) {
                    is PermissionRequester.PermissionResult.Granted,
                    PermissionRequester.PermissionResult.Idle ->
                        launchNavigationEvent(SupportNavigationEvent.OpenGallery)

                    else -> {
                        // The dialog reuses the edit-profile permission strings for its title,
                        // body and both button labels.
                        val dialog = SupportSideEffect.ButtonsDialog(
                            title = StringSource.Resource(R.string.edit_profile_no_permissions_error),
                            body = StringSource.Resource(R.string.edit_profile_no_permissions_error_body),
                            topButton = StringSource.Resource(R.string.edit_profile_no_permissions_error_go_to_settings),
                            bottomButton = StringSource.Resource(R.string.edit_profile_no_permissions_error_dismiss)
                        )

                        dispatchEvent(dialog)
                    }
                }
            }

            SupportAction.OpenAppSettings -> launchNavigationEvent(SupportNavigationEvent.OpenAppSettings)

            is SupportAction.RemoveFile -> {
                val state = currentState
                if (state is ViewState.Loaded) {
                    // Removing an id that is not in the list leaves the attachments unchanged, and
                    // no client call is made here.
                    val attachments = state.attachments.filter { it.id != action.id }

                    reduce {
                        state.copy(
                            attachments = attachments.toList()
                        )
                    }
                }
            }

            is SupportAction.UploadAttachment -> {
                val state = currentState
                if (state is ViewState.Loaded) {
                    dispatchEvent(SupportSideEffect.ShowProgress)

                    viewModelScope.launch {
                        // Uploads the matching attachment if it has not been uploaded yet
                        state.attachments.firstOrNull { it.attachment == null && it.id == action.id }?.let {
                            // The upload runs inside the coroutine, and its returned model flows
                            // into the next let; that value is null when no pending entry had the
                            // requested id.
                            zendeskClient.uploadAttachment(it)
                        }.let { attachment ->
                            // Read again after the upload, so text and attachments changed
                            // meanwhile are kept.
                            val latestState = currentState as? ViewState.Loaded ?: state
                            reduce {
                                latestState.copy(
                                    attachments = latestState.attachments.map {
                                        // The returned model replaces the entry whose id equals
                                        // its own id, and when attachment is null every entry is
                                        // kept as is.
                                        if (attachment != null && it.id == attachment.id) {
                                            attachment
                                        } else it
                                    }
                                )
                            }

                            // HideProgress runs whether or not an upload happened.
                            dispatchEvent(SupportSideEffect.HideProgress)
                        }
                    }
                }
            }

        }
    }

    /**
     * The flag and the state read at call time go straight to sendFeedbackTicket inside a new
     * coroutine, so this function returns without waiting for the ticket to be sent.
     */
    private suspend fun sendFeedback(sendAttachmentsOnly: Boolean) {
        val state = currentState
        if (state is ViewState.Loaded) {
            viewModelScope.launch {
                sendFeedbackTicket(state, sendAttachmentsOnly)
            }
        }
    }

    private companion object {
        /**
         * Checked only when the AttachFile action is handled.
         */
        private const val MAX_ATTACHMENTS = 5

        /**
         * Tags only need to be distinct; the when in the Submit branch maps each one back to its
         * field.
         */
        private const val SUBJECT_NOT_EMPTY_ERROR_TAG = "SUBJECT_NOT_EMPTY_ERROR_TAG"
        private const val FEEDBACK_NOT_EMPTY_ERROR_TAG = "FEEDBACK_NOT_EMPTY_ERROR_TAG"
        private const val SUBJECT_TOO_SHORT_ERROR_TAG = "SUBJECT_TOO_SHORT_ERROR_TAG"
        private const val FEEDBACK_TOO_SHORT_ERROR_TAG = "FEEDBACK_TOO_SHORT_ERROR_TAG"
    }

}
