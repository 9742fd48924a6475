/*
 * Holds a screen's view state in a StateFlow and sends one-off side effects and navigation events
 * through LiveData, with each value wrapped so it is consumed once. Subclasses change state only
 * through reduce, and most getters and dispatch methods are aliases over the same few operations.
 * Views attach with observeState, observeSideEffects and observeNavigationEvents, passing a
 * lifecycle owner so that delivery pauses while it is inactive. Every emit runs in viewModelScope,
 * so it is cancelled when the view model is cleared.
 */
package com.dalmefen.library.arch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.ContentList
import app.core.OneShotEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<ViewState, Action, SideEffect, NavigationEvent>(
    initialViewState: ViewState
) : ViewModel() {

    private val stateFlow = MutableStateFlow(initialViewState)
    @get:JvmName("currentViewState")
    val viewState: ViewState get() = stateFlow.value
    val currentState: ViewState get() = stateFlow.value
    @get:JvmName("stateValue")
    val state: ViewState get() = stateFlow.value
    val sideEffects = MutableLiveData<OneShotEvent<SideEffect>>()
    val sideEffectBatches = MutableLiveData<ContentList<SideEffect>>()
    val navigationEvents = MutableLiveData<OneShotEvent<NavigationEvent>>()

    /**
     * With a delay, the emission is suspended in viewModelScope, and if the view model is cleared
     * first, the effect is never emitted.
     */
    fun launchSideEffect(event: SideEffect, delayMillis: Long? = null) {
        viewModelScope.launch {
            // Optionally wait before emitting the side effect
            if (delayMillis != null) {
                delay(delayMillis)
            }
            sideEffects.value = OneShotEvent(event)
        }
    }

    /**
     * Replaces the state with the reducer's result. For example, reduce { copy(page = page + 1) }
     * on a data class state turns page 2 into 3. StateFlow does not notify collectors when the
     * result equals the old value.
     */
    fun reduce(reducer: ViewState.() -> ViewState) {
        stateFlow.value = stateFlow.value.reducer()
    }

    fun withReducer(reducer: ViewState.() -> ViewState) = reduce(reducer)

    fun getViewState() = stateFlow.value

    fun viewState() = stateFlow.value

    fun currentState() = stateFlow.value

    fun getState() = stateFlow.value

    open fun onReset() {}


    fun launchNavigationEvent(event: NavigationEvent){
        viewModelScope.launch { navigationEvents.value = OneShotEvent(event)}
    }

    fun dispatchEffect(effect: NavigationEvent) = launchNavigationEvent(effect)

    fun launch(event: NavigationEvent) = launchNavigationEvent(event)

    fun dispatchEvent(vararg events: SideEffect) = launchSideEffects(*events)

    fun dispatchNotice(notice: SideEffect) = launchSideEffects(notice)

    fun sendEvent(vararg events: SideEffect) = launchSideEffects(*events)

    fun submit(vararg events: SideEffect) = launchSideEffects(*events)

    /**
     * All events go out as one list value, so several events dispatched together reach the handler
     * in order instead of each one replacing the previous LiveData value.
     */
    fun launchSideEffects(vararg events: SideEffect) {
        viewModelScope.launch { sideEffectBatches.value = ContentList(events.asList())}
    }
    /**
     * asLiveData collects the StateFlow only while the owner is active, and on each activation it
     * delivers the latest state first.
     */
    fun observeState(viewLifecycleOwner: LifecycleOwner, handler: (ViewState) -> Unit) {
        stateFlow
            .asLiveData()
            .observe(viewLifecycleOwner, handler)
    }

    fun observeNavigationEvents(viewLifecycleOwner: LifecycleOwner, handler: (NavigationEvent) -> Unit) {
        navigationEvents
            .observe(viewLifecycleOwner, StateObserver<OneShotEvent<NavigationEvent>> { event ->
                // Deliver each event only once
                val content = if (event.hasBeenHandled) {
                    null
                } else {
                    event.hasBeenHandled = true
                    event.content
                }
                content?.also(handler)
            })
    }

    fun observeSideEffects(viewLifecycleOwner: LifecycleOwner, handler: (SideEffect) -> Unit) {
        sideEffects
            .observe(viewLifecycleOwner, StateObserver<OneShotEvent<SideEffect>> { event ->
                // Deliver each event only once
                val content = if (event.hasBeenHandled) {
                    null
                } else {
                    event.hasBeenHandled = true
                    event.content
                }
                content?.also(handler)
            })
        // Batches go to the same handler as single effects, one item at a time in list order.
        sideEffectBatches
            .observe(viewLifecycleOwner, StateObserver<ContentList<SideEffect>> { batch ->
                // Deliver each batch only once
                val items = if (batch.hasBeenHandled) {
                    null
                } else {
                    batch.hasBeenHandled = true
                    batch.items
                }
                items?.forEach(handler)
            })
    }

    private class StateObserver<T>(private val handler: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            handler.invoke(t)
        }
    }
}
