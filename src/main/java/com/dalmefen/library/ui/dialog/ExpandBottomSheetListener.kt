/*
 * Makes a BottomSheetDialog open fully expanded instead of at its peek height once it is shown.
 * Any other dialog type fails the cast with a ClassCastException, and a missing sheet view leaves
 * the state unchanged.
 */
package com.dalmefen.library.ui.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalmefen.R

public class ExpandBottomSheetListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface): Unit {
        val sheet = dialog as BottomSheetDialog
        sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
