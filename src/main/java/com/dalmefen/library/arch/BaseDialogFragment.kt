/*
 * Dialog base that shows its content in the bottom dialog style on a transparent window and wires
 * view-model state, side effects and navigation to the screen state and the abstract handlers.
 * onCreateView stores the binding in an auto-cleared delegate and hands binding and view model to
 * the screen state. onViewCreated hides the dialog's system bars, installs the back-key listener,
 * subscribes on the view lifecycle and calls init last. Teardown happens in onDismiss: it clears
 * and detaches the screen state, resets the view model, shows the activity's system bars and
 * removes the key listener.
 */
package com.dalmefen.library.arch

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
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

abstract class BaseDialogFragment<Binding : ViewBinding, ViewState, Action, SideEffect, NavigationEvent, ViewModel : BaseViewModel<ViewState, Action, SideEffect, NavigationEvent>>(val viewInflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding) : DialogFragment(), SystemBarsVisibilityCallback {

    val bindingProperty = AutoClearedProperty<Binding>()
    private var binding: Binding by bindingProperty

    /**
     * Final, so every subclass gets this style before any view is created.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = viewInflater(inflater, container, false)
        val screenState = this.screenState
        screenState.binding = binding
        screenState.viewModel = viewModel
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        screenState.apply {
            clear()
            this.binding = null
            this.viewModel = null
        }
        // The view model is reset only when the dialog is dismissed.
        viewModel.onReset()
        SystemBarsUtils.showSystemBars(requireActivity())
        requireDialog().setOnKeyListener(null)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SystemBarsUtils.hideDialogSystemBars(requireDialog())
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A back key press runs onBackPressed and then dismiss.
        requireDialog().setOnKeyListener(DialogKeyListener(this))
        // Routes window insets of the root view to the system bars callback
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), SystemBarsInsetsListener(FragmentSystemBarsCallback(this, this)))

        viewModel.observeState(viewLifecycleOwner) {
            screenState.render(viewModel.viewState)
        }
        viewModel.observeSideEffects(viewLifecycleOwner) { effect -> handleSideEffect(effect) }
        viewModel.observeNavigationEvents(viewLifecycleOwner) { event -> handleNavigation(event) }

        // Runs after the subscriptions, when binding and viewModel are already set on the screen
        // state.
        screenState.init()
    }

    /**
     * Called on back key down just before the dialog is dismissed; empty by default.
     */
    open fun onBackPressed() {

    }

    abstract val screenState: ScreenState<ViewState, Binding, ViewModel>

    abstract val viewModel: ViewModel

    abstract fun handleSideEffect(effect: SideEffect)

    abstract fun handleNavigation(event: NavigationEvent)

    /**
     * Final and empty, so dialog subclasses cannot react to the inset changes routed above.
     */
    final override fun onSystemBarsVisibilityChanged(heightInset: Int, navigationBarVisible: Boolean) {

    }

    /**
     * Setting the value registers this observer on the view lifecycle; that lifecycle's destroy
     * unregisters it and nulls the value. A read before a set or after destruction throws
     * NullPointerException from the !!.
     */
    class AutoClearedProperty<T : ViewBinding> : DefaultLifecycleObserver {
        var value: T? = null

        operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            return value!!
        }

        operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Runs on every set; the lifecycle registry ignores adding the same observer twice.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            this.value = value
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            value = null
        }
    }
}
