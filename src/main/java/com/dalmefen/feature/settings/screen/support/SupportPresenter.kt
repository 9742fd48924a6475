/*
 * Drives the support feedback screen. init builds the attachment adapter and turns input changes,
 * button clicks and attachment clicks into SupportActions for the view model; render redraws the
 * views from a ViewState. Both need binding and viewModel set first, since every access uses !!.
 */
package com.dalmefen.feature.settings.screen.support

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import app.ui.util.setDebouncedClickListener
import kotlinx.coroutines.launch
import app.settings.support.SupportDataSource
import app.settings.support.SupportScreenBase
import app.settings.support.setDataCoroutine
import android.view.View

class SupportPresenter(
    private val supportMapper: SupportDataSource,
) : SupportScreenBase() {

    /**
     * Created in init and set to null in clear; render reaches it only through safe calls, so list
     * updates are skipped while it is null.
     */
    var adapter: FastItemAdapter<AttachmentItem>? = null

    override fun init() {
        // Delete clicks map to RemoveFile and item clicks to UploadAttachment, each passing the
        // callback's argument straight through.
        adapter = FastItemAdapter<AttachmentItem>().apply {
            addEventHooks(
                listOf(
                    AttachmentItem.DeleteClickDelegate {
                        viewModel!!.handleAction(SupportAction.RemoveFile(it))
                    },
                    AttachmentItem.AttachmentClickDelegate {
                        viewModel!!.handleAction(SupportAction.UploadAttachment(it))
                    },
                )
            )
        }
        binding!!.apply {
            attachedFilesList.adapter = adapter
            subjectInput.setOnTextChangedListener { text ->
                viewModel!!.handleAction(SupportAction.SubjectChanged(text))
            }
            feedbackInput.setOnTextChangedListener { text ->
                viewModel!!.handleAction(SupportAction.FeedbackChanged(text))
            }
            closeButton.setCloseButtonClickListener {
                viewModel!!.handleAction(SupportAction.Close)
            }
            attachFileButton.setDebouncedClickListener {
                viewModel!!.handleAction(SupportAction.AttachFile)
            }
            sendFeedbackButton.setDebouncedClickListener {
                viewModel!!.handleAction(SupportAction.Submit)
            }
        }
    }

    override fun clear() {
        adapter = null
    }

    override fun render(state: ViewState) {
        when (state) {
            is ViewState.Empty -> Unit
            is ViewState.Cleared -> {
                // Cleared only reapplies sizing to the feedback input; texts, errors and
                // attachments keep their current values.
                binding!!
                    .apply {
                        feedbackInput.applySizing()
                    }
            }
            is ViewState.Loaded -> {
                binding!!.apply {
                    // An empty attachment list hides the view with GONE, so it takes no space; one
                    // or more attachments make it VISIBLE.
                    attachedFilesList.visibility = if (state.attachments.isNotEmpty()) View.VISIBLE else View.GONE
                    adapter?.clear()
                    // On each Loaded render the delete and item-click hooks are registered again,
                    // with the same action mapping as in init.
                    adapter?.addEventHooks(
                        listOf(
                            AttachmentItem.DeleteClickDelegate {
                                viewModel!!.handleAction(SupportAction.RemoveFile(it))
                            },
                            AttachmentItem.AttachmentClickDelegate {
                                viewModel!!.handleAction(SupportAction.UploadAttachment(it))
                            },
                        )
                    )
                    // Attachments are set in a coroutine on the view tree's lifecycle scope. If
                    // the root has no lifecycle owner, the launch is skipped and the list stays
                    // empty after the clear above.
                    root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        setDataCoroutine(state.attachments, this@SupportPresenter)
                    }

                    feedbackInput.applySizing()
                    val subjectErrorText = state.subjectError?.resolve(root.resources)
                    // A null isValid counts as invalid, so the field is only shown as valid once
                    // validation reports true.
                    val subjectIsValid = state.subject.isValid.let { it ?: false }

                    subjectInput
                        .updateValidation(subjectErrorText, subjectIsValid)

                    val feedbackErrorText = state.feedbackError?.resolve(root.resources)
                    val feedbackIsValid = state.feedback.isValid.let { it ?: false }

                    feedbackInput
                        .updateValidation(feedbackErrorText, feedbackIsValid)

                    subjectInput.setTextIfChanged(state.subject.text)
                    feedbackInput.setTextIfChanged(state.feedback.text)
                }
            }
        }
    }
}
