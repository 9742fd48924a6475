/*
 * Inflates a view binding, hands it and the view model to a ScreenState, and routes the view
 * model's state, side effects and navigation events to render, handleSideEffect and
 * handleNavigation. The screen state gets binding and viewModel before its init runs, and
 * onDestroy calls clear before nulling them, so it holds a binding only between those two calls.
 */
package com.dalmefen.library.arch

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<Binding : ViewBinding, ViewState, Action, SideEffect, NavigationEvent, ViewModel : BaseViewModel<ViewState, Action, SideEffect, NavigationEvent>>(
    val viewInflater: (LayoutInflater) -> Binding
) : AppCompatActivity() {

    var binding: Binding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = viewInflater(layoutInflater)
        // Inflation must come first; the binding is non-null here, so the !! cannot fail.
        setContentView(binding!!.root)
        viewModel.observeState(this) {
            // Renders from viewModel.viewState itself; the callback receives no value.
            screenState.render(viewModel.viewState)
        }
        viewModel.observeSideEffects(this) { effect -> handleSideEffect(effect) }
        viewModel.observeNavigationEvents(this) { event -> handleNavigation(event) }
        screenState.apply {
            this.binding = this@BaseActivity.binding!!
            this.viewModel = this@BaseActivity.viewModel
        }
        screenState.init()
    }

    override fun onDestroy() {
        screenState.apply {
            clear()
            this.binding = null
            this.viewModel = null
        }
        binding = null
        super.onDestroy()
    }

    abstract val screenState: ScreenState<ViewState, Binding, ViewModel>

    abstract val viewModel: ViewModel

    abstract fun handleSideEffect(effect: SideEffect)

    abstract fun handleNavigation(event: NavigationEvent)
}
