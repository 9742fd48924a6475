/*
 * Loads the get-chips figures and claims free chips on request, publishing state, side effects and
 * navigation through the base view model. A Created event fetches the data and moves the state
 * from Loading to Loaded, or on failure shows an error and leaves. A topup tap acts only in the
 * Loaded state. When chips are available it logs an analytics event, shows a loader and runs the
 * claim, refreshing the session and going back on success. Back and close both just navigate back.
 */
package com.dalmefen.feature.getchips.screen

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import app.core.StringSource
import app.di2.SessionManager as Session
import app.models.ChipsTimelineModel
import app.models.ChipsTopupModel
import app.usecase.AddFreeChipsUseCase
import app.usecase.GetChipsDataUseCase
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

class GetChipsViewModel(
    private val getChipsDataUseCase: GetChipsDataUseCase,
    private val addFreeChipsUseCase: AddFreeChipsUseCase,
    private val session: Session,
    private val analytics: EventTracker
) : BaseViewModel<ViewState, ViewEvent, SideEffect, NavigationEvent>(ViewState.Loading) {


    override fun onReset() = Unit

    fun handleAction(action: ViewEvent) {
        when (action) {
            ViewEvent.BackPressed, ViewEvent.CloseClicked -> {
                launchNavigationEvent(NavigationEvent.Back)
            }
            is ViewEvent.Created -> viewModelScope.launch {

                // This runs in viewModelScope, so the request is cancelled along with the view
                // model. Each Created event starts a new fetch.
                when (val result = getChipsDataUseCase.execute()) {
                    is GetChipsDataUseCase.GetChipsDataResult.Success -> {

                        reduce {

                            ViewState.Loaded(result.data.run {

                                // Maps the use-case fields into the screen model. nowChips,
                                // lastWeekChips and lastMonthChips each get a fixed time label,
                                // minimumBalance becomes minChipsAmount, and freeChipsAvailable
                                // becomes available.
                                ChipsTopupModel(
                                    now = ChipsTimelineModel(
                                        amount = nowChips,
                                        time = StringSource.Resource(R.string.get_chips_topup_balance_now)
                                    ),
                                    lastWeek = ChipsTimelineModel(
                                        amount = lastWeekChips,
                                        time = StringSource.Resource(R.string.get_chips_topup_last_week)
                                    ),
                                    lastMonth = ChipsTimelineModel(
                                        amount = lastMonthChips,
                                        time = StringSource.Resource(R.string.get_chips_topup_last_month)
                                    ),
                                    minChipsAmount = minimumBalance,
                                    freeChips = freeChips,
                                    available = freeChipsAvailable
                                )
                            })
                        }
                    }
                    is GetChipsDataUseCase.GetChipsDataResult.Error -> {
                        // On a load failure the state is never reduced and stays Loading; the
                        // message is shown and the screen is left at once.
                        dispatchEvent(SideEffect.ShowMessage(msg = StringSource.Resource(R.string.get_chips_error)))
                        launchNavigationEvent(NavigationEvent.Back)
                    }
                }
            }

            ViewEvent.TopupClicked -> {
                // The state is read at tap time. In Loading the tap is dropped with no message,
                // while in Loaded the available flag chooses between claiming and the no-chips
                // message.
                val viewState = currentState()
                if (viewState is ViewState.Loaded) {
                    if (viewState.model.available) {
                        analytics.logger.logEvent("af_add_chips", null, AnalyticsTarget.AppsFlyer)

                        // ShowLoader is sent before the claim request completes.
                        dispatchEvent(SideEffect.ShowLoader)

                        viewModelScope.launch {

                            // Success and error are the only two outcomes handled. Only the error
                            // branch hides the loader, because success leaves the screen instead.
                            when (addFreeChipsUseCase.execute()) {
                                is AddFreeChipsUseCase.AddFreeChipsResult.AddFreeChipsSuccess -> {
                                    // The session refresh is called before navigating back, so it
                                    // starts ahead of the screen closing.
                                    session.refreshUser()
                                    launchNavigationEvent(NavigationEvent.Back)
                                }
                                is AddFreeChipsUseCase.AddFreeChipsResult.AddFreeChipsError -> launchSideEffects(SideEffect.HideLoader, SideEffect.ShowMessage(StringSource.Resource(R.string.get_chips_error)))
                            }
                        }
                    } else {
                        // Nothing is logged or requested on this path, and no loader is shown;
                        // only the message appears.
                        dispatchEvent(SideEffect.ShowMessage(StringSource.Resource(R.string.get_chips_no_chips_available)))
                    }
                }
            }
        }
    }
}
