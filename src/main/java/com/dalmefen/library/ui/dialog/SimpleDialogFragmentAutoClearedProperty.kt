/*
 * Lifecycle observer that holds a nullable view binding and, when its owner's lifecycle reaches
 * onDestroy, clears the binding and unregisters itself.
 */
package com.dalmefen.library.ui.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

private class SimpleDialogFragmentAutoClearedProperty<T : ViewBinding> : DefaultLifecycleObserver {

    var binding: T? = null

    override fun onDestroy(owner: LifecycleOwner): Unit {
        owner.lifecycle.removeObserver(this)
        binding = null
    }
}
