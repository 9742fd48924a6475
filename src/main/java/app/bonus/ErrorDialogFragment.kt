/*
 * Shows a bottom error dialog with a title, body and two buttons, all taken from ErrorDialogArgs.
 * The companion show applies a caller lambda to fresh default args and shows the dialog under a
 * fixed tag. Each button runs its callback, if one is set, and then dismisses.
 */
package app.bonus

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.util.setDebouncedClickListener
import com.dalmefen.databinding.FragmentErrorDialogBinding
import com.dalmefen.library.ui.dialog.BottomDialogFragment

class ErrorDialogFragment(
    private val args: ErrorDialogArgs,
) : BottomDialogFragment<FragmentErrorDialogBinding>(FragmentErrorDialogBinding::inflate) {

    /**
     * Copied from args in onViewCreated and nulled in onDismiss before the super call, so a click
     * handled after dismissal invokes nothing.
     */
    private var topButtonClick: (() -> Unit)? = null
    private var bottomButtonClick: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        topButtonClick = null
        bottomButtonClick = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            backButton.setDebouncedClickListener { dismiss() }
            title.text = args.titleText
            body.text = args.bodyText
            topButton.text = args.topButtonText
            bottomButton.text = args.bottomButtonText

            topButtonClick = args.topButtonClick
            bottomButtonClick = args.bottomButtonClick

            // The callback runs before dismiss is requested. A null callback just dismisses.
            topButton.setDebouncedClickListener {
                topButtonClick?.invoke()
                dismiss()
            }
            bottomButton.setDebouncedClickListener {
                bottomButtonClick?.invoke()
                dismiss()
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, init: ErrorDialogArgs.() -> Unit) {
            // The tag is the companion's simple name, "Companion", so every instance is shown
            // under the same tag.
            ErrorDialogFragment(ErrorDialogArgs().apply(init))
                .show(fragmentManager, Companion::class.java.simpleName)
        }
    }
}
