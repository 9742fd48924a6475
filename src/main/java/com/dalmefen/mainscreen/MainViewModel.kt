/*
 * Drives the main screen from three view commands and answers Iterable in-app events.
 * ActivityCreated wipes preferences once, records first-open analytics, starts a network-change
 * collector, installs session callbacks and the Iterable listener, pushes the current user
 * properties and runs the daily bonus check. Output leaves as view effects through dispatchEvent
 * or launchSideEffects, and navigation leaves through launch. The network job and the session
 * callbacks are held state that each ActivityCreated replaces, so repeating the command does not
 * stack handlers. handleInteraction returns one fixed ScreenEvent subtype for each event kind, and
 * ViewModelInteractionHandler casts to exactly those subtypes.
 */
package com.dalmefen.mainscreen

import analytics.AnalyticsEvent
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import app.di2.AuthState
import app.di2.MainScreenActionRouter
import app.di2.Session
import com.iterable.iterableapi.IterableInAppHandler
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.libraries.network.NetworkConnectivityManager
import com.dalmefen.libraries.network.NetworkState
import iterable.IterableEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.core.StringSource
import app.usecase.CheckBonusUseCase
import app.usecase.FirstAppOpenHolder
import app.usecase.FirstAppOpenStoreHolder
import app.usecase.SharedPreferencesStore
import app.analytics2.AnalyticsUserProperties

class MainViewModel(
    private val networkConnectivityManager: NetworkConnectivityManager,
    private val checkBonusUseCase: CheckBonusUseCase,
    private val saveFirstAppOpenUseCase: FirstAppOpenStoreHolder,
    private val getFirstAppOpenUseCase: FirstAppOpenHolder,
    private val session: Session,
    private val clearAllPrefsUseCase: SharedPreferencesStore,
    private val analytics: EventTracker,
) : BaseViewModel<MainViewState, ViewCommand, MainViewEffect, NavigationEvent>(initialViewState = MainViewState.IdleState) {

    /**
     * The one collector of network changes; a later ActivityCreated (a recreated screen) replaces it.
     */
    private var networkStateJob: Job? = null

    /**
     * ActivityCreated does its preference and analytics work on the calling thread and starts the
     * rest as viewModelScope coroutines. SessionExpired and CheckDailyBonus only start a coroutine
     * and return at once.
     */
    fun handleAction(viewAction: ViewCommand) {
        when (viewAction) {
            ViewCommand.ActivityCreated -> {
                // Wipe all preferences once, while the flag is missing or still set
                if (clearAllPrefsUseCase.sharedPreferences.getBoolean("CLEAR_ALL_FLAG", true) ||
                    !clearAllPrefsUseCase.sharedPreferences.contains("CLEAR_ALL_FLAG")
                ) {
                    // apply writes to disk asynchronously, but the in-memory preferences are
                    // cleared at once, so the flag write below sees an empty store.
                    clearAllPrefsUseCase.sharedPreferences.edit().clear().apply()
                    // This second edit is applied after the clear so the false flag survives it.
                    // With the two swapped, the clear would remove the flag and the wipe would
                    // repeat on every ActivityCreated.
                    clearAllPrefsUseCase.sharedPreferences.edit().putBoolean("CLEAR_ALL_FLAG", false).apply()
                    // logout runs in a coroutine, so the wipe goes on after handleAction returns.
                    // The null-properties effect on the next step is sent without waiting for it.
                    viewModelScope.launch {
                        clearAllData(this@MainViewModel)
                    }
                    // Null properties tell the third-party services that no user is known after
                    // the wipe.
                    dispatchEvent(MainViewEffect.UpdateThirdPartyServicesProperties(null))
                }

                val firstAppOpenPreference = getFirstAppOpenUseCase.firstAppOpenStoreManager
                // A missing key reads as true. The first ActivityCreated with no stored value tracks
                // af_first_app_open and stores false, and every later one tracks NotFirstAppOpen
                // instead.
                if (firstAppOpenPreference.preferencesProvider.sharedPreferences.getBoolean(firstAppOpenPreference.key, true)) {
                    analytics.dispatcher.trackCustom("af_first_app_open", null, AnalyticsTarget.AppsFlyer)
                    val saveFirstAppOpenPreference = saveFirstAppOpenUseCase.firstAppOpenStoreManager
                    // The flag is read through getFirstAppOpenUseCase's holder but written through
                    // saveFirstAppOpenUseCase's. Both must name the same preferences and key, or
                    // af_first_app_open fires on every ActivityCreated.
                    val editor = saveFirstAppOpenPreference.preferencesProvider.sharedPreferences.edit()
                    editor.putBoolean(saveFirstAppOpenPreference.key, false)
                    editor.apply()
                } else {
                    // Later opens go to both the AppsFlyer and General targets, while the first
                    // open goes only to AppsFlyer.
                    analytics.dispatcher.trackEvent(
                        AnalyticsEvent.NotFirstAppOpen,
                        null,
                        AnalyticsTarget.AppsFlyer,
                        AnalyticsTarget.General,
                    )
                }

                // Cancelling first keeps a recreated screen from getting one toast per collector
                // for each network change.
                networkStateJob?.cancel()
                networkStateJob = viewModelScope.launch {
                    networkConnectivityManager.networkState
                        // the current state is not announced, only later changes
                        .drop(1)
                        .distinctUntilChanged()
                        .collect { state ->
                            val (userText, imageTint) = when (state) {
                                NetworkState.Available -> StringSource.Raw("NetworkStateAvailable") to R.color.green
                                NetworkState.ConnectionLost -> StringSource.Raw("NetworkStateConnectionLost") to R.color.red
                                NetworkState.ConnectionPoor -> StringSource.Raw("NetworkStateConnectionPoor") to R.color.darkOrange
                                NetworkState.Unavailable -> StringSource.Raw("NetworkStateUnavailable") to R.color.red
                            }
                            dispatchEvent(MainViewEffect.ShowConnectionToast(message = userText, color = imageTint))
                        }
                }

                // Assigning replaces any earlier callback, so each ActivityCreated leaves only this
                // handler in place.
                session.onSessionChanged = { state ->
                    var userProperties: AnalyticsUserProperties? = null
                    if (state is AuthState.LoggedIn) {
                        // If no local user is stored, userProperties stays null, and both effects
                        // below are still launched with null.
                        session.loadLocalUser()?.let {
                            userProperties = AnalyticsUserProperties(
                                userId = it.id.toString(),
                                email = it.email,
                                gender = it.profile.gender,
                            )
                        }

                        // Both effects go out on every LoggedIn change, even when loadLocalUser
                        // gave nothing.
                        launchSideEffects(
                            MainViewEffect.InitializeAnalyticsTools(userProperties = userProperties),
                            MainViewEffect.UpdateThirdPartyServicesProperties(userProperties = userProperties),
                        )
                        // The login event is tracked only when the state carries a method. A
                        // LoggedIn with a null method still updates the analytics tools but sends
                        // no af_login.
                        state.method?.let { method ->
                            val loginType = when (method) {
                                AuthState.LoginMethod.EMAIL -> EventTracker.LoginType.EMAIL
                                AuthState.LoginMethod.GUEST -> EventTracker.LoginType.GUEST
                                AuthState.LoginMethod.FACEBOOK -> EventTracker.LoginType.FACEBOOK
                                AuthState.LoginMethod.GOOGLE -> EventTracker.LoginType.GOOGLE
                            }
                            analytics.dispatcher.trackCustom(
                                "af_login",
                                mapOf("af_login_type" to loginType.value),
                                AnalyticsTarget.AppsFlyer,
                            )
                        }
                    } else if (state == AuthState.LoggedOut) {
                        // LoggedOut clears the third-party properties and resets. States that are
                        // neither LoggedIn nor LoggedOut start no effects.
                        launchSideEffects(
                            MainViewEffect.UpdateThirdPartyServicesProperties(userProperties = null),
                            MainViewEffect.ResetEffect,
                        )
                    }
                }

                // A null user still sends UpdateThirdPartyServicesProperties(null), which clears
                // the properties. InitializeAnalyticsTools is added only for a non-null user.
                session.onUserUpdated = { user ->
                    val userProperties = user?.let {
                        AnalyticsUserProperties(
                            userId = it.id.toString(),
                            email = it.email,
                            gender = it.profile.gender,
                        )
                    }

                    val effects = buildList {
                        if (user != null) {
                            add(MainViewEffect.InitializeAnalyticsTools(userProperties))
                        }
                        add(MainViewEffect.UpdateThirdPartyServicesProperties(userProperties = userProperties))
                    }
                    launchSideEffects(*effects.toTypedArray())
                }

                // The handler routes Iterable callbacks back into handleInteraction, so the
                // Iterable listener holds a reference to this view model until the next
                // ActivityCreated replaces it.
                val interactionHandler = ViewModelInteractionHandler(viewModel = this)
                session.messagingInitializer.iterableHandler.listener = MainScreenActionRouter(interactionHandler)

                // The state is read once when the coroutine starts. A later change is covered by
                // onSessionChanged, which was installed above.
                viewModelScope.launch {
                    val stateSnapshot = session.state
                    val properties = if (stateSnapshot is AuthState.LoggedIn) {
                        session.loadLocalUser()?.let {
                            AnalyticsUserProperties(
                                userId = it.id.toString(),
                                email = it.email,
                                gender = it.profile.gender,
                            )
                        }
                    } else null
                    dispatchEvent(MainViewEffect.UpdateThirdPartyServicesProperties(userProperties = properties))
                }

                viewModelScope.launch {
                    // Guests who are not logged in skip the bonus check entirely, and no request
                    // is sent.
                    if (session.state !is AuthState.LoggedIn) return@launch
                    // a new bonus request is due when none was stored yet or the stored day is over
                    val lastCheckPreference = checkBonusUseCase.bonusStorage
                    val lastCheck = lastCheckPreference.preferencesProvider.sharedPreferences.getString(lastCheckPreference.key, null)
                    // The stored value is parsed as a ZonedDateTime, and its own date is compared
                    // with today's date in the system zone. A stored time from an earlier day
                    // makes isAfter true and triggers a request, while one from today yields
                    // CheckBonusEmpty.
                    val requestRequired = lastCheck == null ||
                        ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toLocalDate()
                            .isAfter(ZonedDateTime.parse(lastCheck).toLocalDate())
                    val result = if (requestRequired) {
                        checkBonusUseCase.requestBonus()
                    } else CheckBonusUseCase.CheckBonusResult.CheckBonusEmpty
                    when (result) {
                        is CheckBonusUseCase.CheckBonusResult.DisplayBonus -> {
                            // The user is reloaded before the bonus dialog effect is dispatched.
                            session.refreshUser()
                            dispatchEvent(MainViewEffect.ShowDailyBonus(result.response))
                        }

                        is CheckBonusUseCase.CheckBonusResult.Error -> ErrorLogger.logError("Error checking daily bonus")
                        // A check already done today, or a request with nothing to show, ends here
                        // with no effect and no log.
                        CheckBonusUseCase.CheckBonusResult.CheckBonusEmpty -> Unit // do nothing
                    }
                }
            }

            ViewCommand.SessionExpired -> {
                viewModelScope.launch {
                    // The toast is dispatched only after onExpired has finished.
                    session.onExpired()
                    dispatchEvent(MainViewEffect.ShowToast(message = StringSource.Raw(value = "Session expired")))
                }
            }

            ViewCommand.CheckDailyBonus -> {
                // This is the same daily-bonus check as in ActivityCreated, so keep both copies in
                // step.
                viewModelScope.launch {
                    if (session.state !is AuthState.LoggedIn) return@launch
                    // a new bonus request is due when none was stored yet or the stored day is over
                    val lastCheckPreference = checkBonusUseCase.bonusStorage
                    val lastCheck = lastCheckPreference.preferencesProvider.sharedPreferences.getString(lastCheckPreference.key, null)
                    val requestRequired = lastCheck == null ||
                        ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toLocalDate()
                            .isAfter(ZonedDateTime.parse(lastCheck).toLocalDate())
                    val result = if (requestRequired) {
                        checkBonusUseCase.requestBonus()
                    } else CheckBonusUseCase.CheckBonusResult.CheckBonusEmpty
                    when (result) {
                        is CheckBonusUseCase.CheckBonusResult.DisplayBonus -> {
                            session.refreshUser()
                            dispatchEvent(MainViewEffect.ShowDailyBonus(result.response))
                        }

                        is CheckBonusUseCase.CheckBonusResult.Error -> ErrorLogger.logError("Error checking daily bonus")
                        CheckBonusUseCase.CheckBonusResult.CheckBonusEmpty -> Unit // do nothing
                    }
                }
            }
        }
    }

    /**
     * The return type is fixed per event: CustomActionEvent gives LoadingChanged, MessageEvent
     * gives ResultReceived, EmptyEvent gives Completed, and UrlEvent gives VisibilityChanged.
     * ViewModelInteractionHandler casts to these, so a changed subtype throws ClassCastException
     * there.
     */
    internal fun handleInteraction(
        interaction: IterableEvent,
    ): ScreenEvent =
        when (interaction) {
            is IterableEvent.CustomActionEvent -> {
                // Only deeplinks navigate from a custom action. A WebsiteUrl is logged as an
                // exception and not opened.
                when (val resolved = UrlResolution.resolve(raw = interaction.action)) {
                    is UrlResolution.Deeplink -> launch(NavigationEvent.OpenDeeplink(resolved.deeplink))
                    is UrlResolution.WebsiteUrl -> ErrorLogger.logException(IllegalAccessException("Unexpected WebsiteUrl handling ${interaction.action}"))
                    // Unsupported and unresolvable actions are dropped silently, and
                    // LoadingChanged(true) is still returned for every action.
                    UrlResolution.Unsupported, null -> Unit
                }
                ScreenEvent.LoadingChanged(loading = true)
            }

            is IterableEvent.MessageEvent -> {
                // The match is a case-insensitive substring search of the message HTML. For
                // example, HTML that contains "CardRoom.example/Profile" matches the second path
                // and gives SHOW, while HTML that contains none of the paths gives SKIP.
                val matchesScreen = IN_APP_PATHS.any { path ->
                    interaction.message.content.html.contains(path, ignoreCase = true)
                }
                ScreenEvent.ResultReceived(
                    result = if (matchesScreen) IterableInAppHandler.InAppResponse.SHOW else IterableInAppHandler.InAppResponse.SKIP,
                )
            }

            is IterableEvent.EmptyEvent -> ScreenEvent.Completed(result = Unit)
            is IterableEvent.UrlEvent -> {
                // Unlike custom actions, a resolved website URL here does open, through
                // NavigationEvent.OpenUrl.
                when (val resolved = UrlResolution.resolve(raw = interaction.uri)) {
                    is UrlResolution.Deeplink -> launch(NavigationEvent.OpenDeeplink(resolved.deeplink))
                    is UrlResolution.WebsiteUrl -> launch(NavigationEvent.OpenUrl(resolved.url))
                    UrlResolution.Unsupported -> Unit
                    // An unresolvable URI is logged, while an Unsupported one is ignored without a
                    // log.
                    null -> ErrorLogger.logException(IllegalAccessException("Unhandled in app url ${interaction.uri}"))
                }
                // Every UrlEvent returns visible = true, whichever branch ran above.
                ScreenEvent.VisibilityChanged(visible = true)
            }
        }

    /**
     * The rest of the one-time wipe: the session's stores and caches, and its state.
     */
    private suspend fun clearAllData(viewModel: MainViewModel) = viewModel.session.logout()

    private companion object {
        // These are the only paths that make an in-app message show; they are matched by the
        // MessageEvent branch.
        val IN_APP_PATHS = listOf(
            "cardroom.example/bank/get_chips",
            "cardroom.example/profile",
            "cardroom.example/lobby/ring_games",
        )
    }
}
