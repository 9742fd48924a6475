/*
 * Turns the hardware back key into onBackPressed plus dismiss for a BaseDialogFragment.
 */
package com.dalmefen.library.arch

import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener(val fragment: BaseDialogFragment<*, *, *, *, *, *>): DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                fragment.onBackPressed()
                fragment.dismiss()
            }
            // True for both down and up consumes the key; only down acts.
            return true
        }

        return false
    }
}
