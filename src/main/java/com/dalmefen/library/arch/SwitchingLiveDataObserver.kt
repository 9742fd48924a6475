/*
 * LiveData observer that forwards every value to handler; kinds 0, 1, 2 and any other kind all
 * make the same call.
 */
package com.dalmefen.library.arch

import androidx.lifecycle.Observer

class SwitchingLiveDataObserver(
    val kind: Int,
    val handler: Function1<Any?, Unit>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { handler(value) }
            1 -> { handler(value) }
            2 -> { handler(value) }
            else ->  { handler(value) }
        }
    }
}
