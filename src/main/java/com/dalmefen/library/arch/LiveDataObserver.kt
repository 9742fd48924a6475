/*
 * LiveData observer that passes every value to handler; each kind makes the same call.
 */
package com.dalmefen.library.arch

import androidx.lifecycle.Observer

class LiveDataObserver(
    val kind: Int,
    val handler: Function1<Any?, Unit>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { handler(value) }
            else ->  { handler(value) }
        }
    }
}
