/*
 * Shows a full-screen confirmation dialog whose texts and callbacks come from a
 * ConfirmationDialogArgs. show builds that object by running the caller's block on all-null
 * defaults. onViewCreated copies the three callbacks into fields and wires debounced clicks. Yes
 * and no run their callback and then dismiss, while the footer runs its callback and leaves the
 * dialog open. onDismiss clears the fields, so a click that arrives later does nothing.
 */
package app.bonus

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.util.setDebouncedClickListener
import com.dalmefen.databinding.FragmentConfirmationDialogBinding
import com.dalmefen.library.ui.dialog.FullScreenDialog

class ConfirmationDialog(private val args: ConfirmationDialogArgs) :
    FullScreenDialog<FragmentConfirmationDialogBinding>(FragmentConfirmationDialogBinding::inflate) {

    /**
     * These hold copies of the args callbacks so that onDismiss can drop them; the click lambdas
     * read these fields, not args.
     */
    private var yesButtonClick: (() -> Unit)? = null
    private var noButtonClick: (() -> Unit)? = null
    private var footerButtonClick: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        yesButtonClick = null
        noButtonClick = null
        footerButtonClick = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            header.text = args.header
            body.text = args.body
            yesButton.text = args.yesButton
            // The footer is underlined over its whole length only when one is given; a null footer
            // leaves the view's existing text.
            args.footer?.let { footer ->
                val spannableString = SpannableString(footer)
                spannableString.setSpan(UnderlineSpan(), 0, footer.length, 0)
                this.footer.text = spannableString
            }
            noButton.text = args.noButton

            yesButtonClick = args.yesButtonClick
            noButtonClick = args.noButtonClick
            footerButtonClick = args.footerButtonClick

            yesButton.setDebouncedClickListener {
                yesButtonClick?.invoke()
                dismiss()
            }
            noButton.setDebouncedClickListener {
                noButtonClick?.invoke()
                dismiss()
            }
            footer.setDebouncedClickListener {
                footerButtonClick?.invoke()
            }
        }
    }

    companion object {
        fun show(fm: FragmentManager, block: ConfirmationDialogArgs.() -> Unit) {
            ConfirmationDialog(ConfirmationDialogArgs().apply(block)).show(fm, javaClass.simpleName)
        }
    }
}
