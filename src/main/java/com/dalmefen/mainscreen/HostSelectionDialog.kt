/*
 * Bottom-sheet dialog that lets the user pick or type a base URL and hands it to the injected
 * host-selection interceptor. The preset and reset buttons only rewrite the input field. Nothing
 * reaches the interceptor until apply passes the empty and pattern checks, and cancel dismisses
 * without applying anything.
 */
package com.dalmefen.mainscreen

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.databinding.DialogHostUrlBinding
import com.dalmefen.libraries.network.HostSelectionInterceptor
import com.dalmefen.library.ui.dialog.BottomDialogFragment
import app.ui.util.setDebouncedClickListener
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

internal class HostSelectionDialog : BottomDialogFragment<DialogHostUrlBinding>(DialogHostUrlBinding::inflate) {

    /**
     * Resolved lazily by Koin under a named qualifier, so a module must register an interceptor
     * under that exact name.
     */
    private val interceptor: HostSelectionInterceptor by inject(named("HOST_SELECTION_INTERCEPTOR"))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The field starts at DEFAULT_HOST on every view creation, regardless of any host
            // applied earlier.
            urlInput.text = DEFAULT_HOST

            prodButton.setDebouncedClickListener { urlInput.text = PROD_HOST }
            stageButton.setDebouncedClickListener { urlInput.text = STAGE_HOST }
            devButton.setDebouncedClickListener { urlInput.text = DEV_HOST }
            applyButton.setDebouncedClickListener {
                when {
                    urlInput.text.isEmpty() -> {
                        Snackbar
                            .make(root, "Field can not be empty.", Snackbar.LENGTH_SHORT)
                            .show()
                    }
                    !HOST_PATTERN.toRegex().matches(urlInput.text) -> {
                        Snackbar
                            .make(root, "Url string is required.", Snackbar.LENGTH_SHORT)
                            .show()
                    }
                    else -> {
                        // The dialog stays open after a successful apply.
                        interceptor.setHost(urlInput.text)
                    }
                }
            }
            resetButton.setDebouncedClickListener { urlInput.text = DEFAULT_HOST }
            cancelButton.setDebouncedClickListener { dismiss() }
        }
    }

    companion object {
        /**
         * Not private, so it is visible outside the dialog; the field starts with it and reset
         * restores it.
         */
        const val DEFAULT_HOST = "https://www.cardroom.example/"

        private const val PROD_HOST = "https://cardroom.example/"
        private const val STAGE_HOST = "https://staging.cardroom.example/"
        private const val DEV_HOST = "https://localhost:4000/"

        // Accepts http, https, ftp and file URLs
        private const val HOST_PATTERN = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
    }
}
