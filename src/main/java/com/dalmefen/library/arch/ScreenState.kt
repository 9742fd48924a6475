/*
 * Base for one screen's view logic: the host sets binding and viewModel, calls init, then render
 * per state, then clear before nulling both.
 */
package com.dalmefen.library.arch

import android.content.res.Resources
import androidx.viewbinding.ViewBinding

abstract class ScreenState<ViewState, Binding : ViewBinding, ViewModel> {

    var binding: Binding? = null
    var viewModel: ViewModel? = null
    /**
     * Throws while binding is null.
     */
    val resources: Resources get() = binding!!.root.resources

    abstract fun init()

    abstract fun clear()

    abstract fun render(state: ViewState)
}
