/*
 * Inflates a view binding, passes it and the view model to a ScreenState, and routes the view
 * model's state, side effects and navigation events to render, handleSideEffect and
 * handleNavigation. onCreateView builds the binding. onViewCreated registers a back callback, lets
 * the window draw into the display cutout under a transparent status bar, applies the app theme,
 * hooks inset changes, subscribes to the view model and calls init last. onDestroyView undoes
 * this: it removes the back callback, clears and detaches the screen state, resets the view model
 * and shows the system bars.
 */
package com.dalmefen.library.arch

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dalmefen.R
import kotlin.reflect.KProperty
import androidx.core.view.ViewCompat
import app.ui.util.FragmentSystemBarsCallback
import app.ui.util.SystemBarsInsetsListener
import app.ui.util.SystemBarsUtils
import app.ui.util.SystemBarsVisibilityCallback

abstract class BaseFragment<Binding : ViewBinding, ViewState, Action, SideEffect, NavigationEvent, ViewModel : BaseViewModel<ViewState, Action, SideEffect, NavigationEvent>>(val viewInflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding) : Fragment(), SystemBarsVisibilityCallback {

    val bindingProperty = AutoClearedProperty<Binding>()
    var binding: Binding by bindingProperty
        private set
    /**
     * Override with false to skip backPressCallback; it is read when adding and when removing, so
     * it must not change during the view's life.
     */
    open val isBackPressEnabled = true
    /**
     * Created enabled, so while registered it takes every back press and calls onBackPressed in
     * place of the default back handling.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = viewInflater(inflater, container, false)
        val screenState = this.screenState
        screenState.binding = binding
        screenState.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        // Added with viewLifecycleOwner, so it would also be removed when that lifecycle is
        // destroyed.
        if (isBackPressEnabled) backPressCallback.remove()
        screenState.apply {
            clear()
            this.binding = null
            this.viewModel = null
        }
        viewModel.onReset()
        SystemBarsUtils.showSystemBars(requireActivity())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isBackPressEnabled) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        }
        // The cutout mode exists from API 28; short edges lets content extend into the cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireActivity().window?.attributes?.let {
                it.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        requireActivity().window?.statusBarColor = Color.TRANSPARENT
        requireActivity().setTheme(R.style.DalmeFen_Base)
        // Routes window insets of the root view to the system bars callback
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), SystemBarsInsetsListener(FragmentSystemBarsCallback(this, this)))

        viewModel.observeState(viewLifecycleOwner) {
            screenState.render(viewModel.viewState)
        }
        viewModel.observeSideEffects(viewLifecycleOwner) { effect -> handleSideEffect(effect) }
        viewModel.observeNavigationEvents(viewLifecycleOwner) { event -> handleNavigation(event) }

        // Last step, so the screen state already holds binding and viewModel.
        screenState.init()
    }

    /**
     * Empty by default, so with the callback registered a back press does nothing unless a
     * subclass overrides this.
     */
    open fun onBackPressed() {

    }

    abstract val screenState: ScreenState<ViewState, Binding, ViewModel>

    abstract val viewModel: ViewModel

    abstract fun handleSideEffect(effect: SideEffect)

    abstract fun handleNavigation(event: NavigationEvent)

    override fun onSystemBarsVisibilityChanged(heightInset: Int, navigationBarVisible: Boolean) {

    }

    /**
     * Same delegate as in the dialog base: a set registers it on the view lifecycle, and that
     * lifecycle's destroy clears it, after which reading binding throws.
     */
    class AutoClearedProperty<T : ViewBinding> : DefaultLifecycleObserver {
        var value: T? = null

        operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            return value!!
        }

        operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            this.value = value
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            value = null
        }
    }
}
