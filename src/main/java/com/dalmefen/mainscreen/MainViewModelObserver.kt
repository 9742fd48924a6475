/*
 * Renders MainViewState against the main activity's binding and view model; init and clear do
 * nothing, and render has an empty branch for its one state.
 */
package com.dalmefen.mainscreen

import com.dalmefen.databinding.ActivityMainBinding
import com.dalmefen.library.arch.ScreenState

class MainViewModelObserver : ScreenState<MainViewState, ActivityMainBinding, MainViewModel>() {

    override fun init() {
    }

    override fun clear() {
    }

    override fun render(state: MainViewState) {
        when (state) {
            MainViewState.IdleState -> {
            }
        }
    }
}
