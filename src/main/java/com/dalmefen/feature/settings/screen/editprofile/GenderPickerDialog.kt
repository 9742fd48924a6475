/*
 * Shows a full-screen gender picker and passes the chosen value to a callback taken from its
 * arguments. Cancel only dismisses the dialog, while confirm passes selectedGender to the callback
 * and then dismisses. The radio group's listener is built around this dialog instance, and
 * dismissal clears the callback.
 */
package com.dalmefen.feature.settings.screen.editprofile

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.dalmefen.library.ui.dialog.FullScreenDialog
import com.dalmefen.databinding.FragmentGenderDialogBinding
import editprofile.GenderDialogArgs
import editprofile.GenderRadioListener
import app.ui.util.setDebouncedClickListener

class GenderPickerDialog(private val args: GenderDialogArgs) :
    FullScreenDialog<FragmentGenderDialogBinding>(FragmentGenderDialogBinding::inflate) {

    var onConfirm: ((String?) -> Unit)? = null

    var selectedGender: String? = null

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before the base dismissal, so the dialog keeps no reference to the caller's
        // lambda and a later confirm invokes nothing.
        this.onConfirm = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.onConfirm = args.confirmButtonClick

        binding?.run {
            cancelButton.setDebouncedClickListener {
                this@GenderPickerDialog.dismiss()
            }
            confirmButton.setDebouncedClickListener {
                onConfirm?.invoke(selectedGender)
                this@GenderPickerDialog.dismiss()
            }
        }

        binding?.radioGroup?.setOnCheckedChangeListener(GenderRadioListener(this))
    }

    companion object
}
