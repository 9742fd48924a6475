/*
 * Drives the dashboard screen's state. It starts in Loading, and an InitAction received while
 * loading reads the session user, asks regular users' bonus status from the server and moves to a
 * Loaded state holding tab position, avatar, bonus flag and formatted chip count. Later actions
 * mostly check for Loaded, then either update it through reduce or send one-shot effects and
 * navigation events through the BaseViewModel helpers. The bonus flag stored at init is what
 * dispatchPendingDialog reads once the notification permission or dialog flow ends. Notification
 * permission results are compared with the last status saved as JSON in preferences, tracked on
 * change and saved for known users.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import android.os.Build
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import app.core.DashboardActions
import app.core.ImageSource
import app.core.StringSource
import app.di2.SessionManager
import com.squareup.moshi.internal.NullSafeJsonAdapter
import app.models.BonusRequestModel
import app.models.ChipBonusModel
import app.models.NotificationsPermissionsModel
import app.models.UserType
import app.usecase.GetBonusUseCase
import app.usecase.StoreHolder
import app.usecase.StoreManagerHolder
import app.usecase.TicketsUpdateFlagSaver
import app.usecase.TicketsUpdateState
import com.dalmefen.R
import com.dalmefen.library.arch.BaseViewModel
import com.dalmefen.libraries.storage.entity.NotificationsPermissionsEntity
import permissions.PermissionRequester
import iterable.PendingActionHandler
import zendesk.ZendeskClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Starts in DashboardViewState.Loading. Several actions below act only when the current state is
 * Loaded (or Loading, for init) and fall through to Unit otherwise.
 */
internal class DashboardViewModel(
    internal val session: SessionManager,
    private val analytics: EventTracker,
    private val getTicketsAvailableUseCase: TicketsUpdateState,
    private val saveTicketsAvailableUseCase: TicketsUpdateFlagSaver,
    private val pendingActionHandler: PendingActionHandler,
    private val zendeskClient: ZendeskClient,
    private val getNotificationsPermissionsUseCase: StoreManagerHolder,
    private val getBonusUseCase: GetBonusUseCase,
    private val saveNotificationsPermissionsUseCase: StoreHolder
) : BaseViewModel<DashboardViewState, DashboardAction, DashboardEffect, DashboardNavigation>(
    DashboardViewState.Loading
) {

    /**
     * Gets a three-way result: true when the request succeeds with a chipBonus, false when it
     * succeeds without one, and null when the use case reports an error.
     */
    private suspend fun loadBonusAmount(): Boolean? {
        // The !! below requires stored access data; when loadAccessData returns null, this throws
        // inside the init coroutine instead of returning null.
        val localUser = session.loadAccessData()
        // The request is keyed by the user's apiKey and names the mobile_onboarding_tracking chip
        // bonus.
        val model = BonusRequestModel(
            localUser!!.apiKey,
            ChipBonusModel("mobile_onboarding_tracking")
        )
        return when (val result = getBonusUseCase.execute(model)) {
            is GetBonusUseCase.GetBonusResult.Success -> {
                result.response.chipBonus != null
            }
            is GetBonusUseCase.GetBonusResult.Error -> {
                null
            }
        }
    }

    /**
     * Called after permission results, a declined notifications dialog, PermissionAction and a
     * granted NotificationsAction. In any state other than Loaded it does nothing, so before init
     * completes no onboarding step is shown.
     */
    fun dispatchPendingDialog() {
        when (val state = viewState) {
            is DashboardViewState.Loaded -> {
                // Only an explicit true shows the second onboarding step. Null (non-regular user or failed request)
                // and false do nothing.
                if (state.registrationBonusReceived == true) {
                    dispatchEvent(DashboardEffect.ShowOnboardingSecondStep)
                }
            }
            else -> Unit
        }
    }

    fun onAction(action: DashboardAction) {
        when (action) {
            is DashboardAction.InitAction -> {
                // At most one of the two init branches runs: this one needs Loaded, the one below
                // needs Loading, and this branch's reduce keeps the state Loaded.
                when (val state = viewState) {
                    is DashboardViewState.Loaded -> {
                        viewModelScope.launch {
                            // Only the exact value "ring_games" selects page 1; any other tab
                            // value gives 0, e.g. "lobby" gives 0.
                            val tabPosition = if (action.tab == "ring_games") 1 else 0
                            reduce {
                                state.copy(
                                    currentTabPosition = tabPosition
                                )
                            }
                            dispatchEvent(DashboardEffect.ShowRingGames(tabPosition))
                        }
                    }
                    else -> Unit
                }

                when (val state = viewState) {
                    is DashboardViewState.Loading -> {
                        viewModelScope.launch {
                            val effects = arrayListOf<DashboardEffect>()

                            // With no local user, pending actions and guest tracking are skipped,
                            // but the state still becomes Loaded, with a null avatar URL and empty
                            // chips text.
                            val user = session.loadLocalUser()
                            if (user != null) {
                                // Pending actions are handled before the bonus request, so they
                                // are not held up by it.
                                pendingActionHandler.handlePendingActions()

                                if (user.userType == UserType.GUEST) {
                                    analytics.analyticsTools
                                        .track("af_access_as_guest", null, *arrayOf(AnalyticsTarget.AppsFlyerTarget,AnalyticsTarget.BaseTarget))
                                }
                            }

                            // Only REGULAR users request the bonus. Others get null, so
                            // dispatchPendingDialog never shows it to them.
                            val bonus = if (session.loadLocalUser()?.userType == UserType.REGULAR) {
                                // The coroutine suspends here until the bonus request returns, so
                                // the screen stays in Loading for that whole time.
                                loadBonusAmount()
                            } else {
                                null
                            }
                            // Chips are formatted with grouping separators for the default locale,
                            // e.g. 1234567 becomes "1,234,567" in an English locale; a missing
                            // user or null chips gives StringSource.EMPTY.
                            val chipsText = session.loadLocalUser()?.chips?.let {
                                StringSource.Raw(String.format("%,d", it))
                            } ?: StringSource.EMPTY
                            // Same mapping as for an already loaded screen; ShowRingGames is only
                            // queued here and is sent with the other effects below.
                            val ringGameIndex = if (action.tab == "ring_games") 1 else 0
                            effects.add(DashboardEffect.ShowRingGames(ringGameIndex))
                            reduce {
                                // showAvatarBadge is not passed, so it takes its default until a
                                // ReloadAction computes it.
                                DashboardViewState.Loaded(
                                    currentTabPosition = ringGameIndex,
                                    avatarImageSource = ImageSource.UrlSource(session.loadLocalUser()?.avatar),
                                    registrationBonusReceived = bonus,
                                    chipsAmount = chipsText
                                )
                            }
                            // The permission check is queued only for a REGULAR user who arrived
                            // from registration.
                            if (action.afterRegistration && session.loadLocalUser()?.userType == UserType.REGULAR) {
                                effects.add(DashboardEffect.CheckNotificationPermission)
                            }
                            // Effects are sent together only after the Loaded state is set, so
                            // ShowRingGames and CheckNotificationPermission reach a screen already showing loaded
                            // content.
                            launchSideEffects(*effects.toTypedArray())
                        }
                    }
                    else -> Unit
                }
            }
            DashboardAction.AvatarClickAction -> {
                launchNavigationEvent(DashboardNavigation.AccountNavigation)
            }
            is DashboardAction.ReloadAction -> {
                // Runs only when Loaded at the time of the action; the reduce inside casts the
                // state current at that moment, and the cast throws if it is no longer Loaded.
                when (val state = viewState) {
                    is DashboardViewState.Loaded -> {
                        viewModelScope.launch {
                            // The Zendesk result is saved first and the pending flag is read back
                            // afterwards, so the badge reflects the stored flag, including this
                            // check's result.
                            val notificationRequired = zendeskClient.checkTicketsUpdates()
                            saveTicketsAvailableUseCase.setTicketsUpdated(notificationRequired)
                            val showBadge = getTicketsAvailableUseCase.isUpdatePending()

                            // меняем аватар, если вдруг появился в профиле
                            reduce {
                                (this as DashboardViewState.Loaded).copy(
                                    avatarImageSource = ImageSource.UrlSource(session.loadLocalUser()?.avatar),
                                    showAvatarBadge = showBadge
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }
            DashboardAction.ChipsClickAction -> {
                // Tracked to the AppsFlyer target only, before navigating.
                analytics.analyticsTools.track("af_get_chips", null, *arrayOf(AnalyticsTarget.AppsFlyerTarget))
                launchNavigationEvent(DashboardNavigation.GetChipsNavigation)
            }
            DashboardAction.OpenLobbyTabAction -> {
                // Position 1 is the lobby page, matching the PageSelectedAction mapping below.
                val effect = DashboardEffect.ShowTabPosition(1)
                viewModelScope.launch {
                    // The tab switch is sent 400 ms later. If
                    // viewModelScope is cancelled first, it is never sent.
                    delay(400L)
                    dispatchEvent(effect)
                }
            }
            is DashboardAction.PageSelectedAction -> {
                // Only positions 0 (dashboard) and 1 (lobby) are valid; any other value throws
                // IllegalArgumentException out of onAction before anything is tracked.
                val (screen, view) = when (action.tabPosition) {
                    0 -> Pair(EventTracker.Screen.DASHBOARD, EventTracker.ViewEvent.DASHBOARD)
                    1 -> Pair(EventTracker.Screen.LOBBY, EventTracker.ViewEvent.LOBBY)
                    else -> throw IllegalArgumentException("Unexpected tab position value ${action.tabPosition}")
                }

                // A view event is sent and a switch_dashboard event carries the screen's value as
                // its type, e.g. position 1 sends the LOBBY screen value.
                analytics.trackView(view)

                analytics.analyticsTools.track(
                    "switch_dashboard", mapOf("type" to screen.getValue()),
                    *arrayOf(AnalyticsTarget.BaseTarget)
                )
            }
            DashboardAction.BackPressedAction -> {
                launchNavigationEvent(DashboardNavigation.BackNavigation)
            }
            is DashboardAction.TabChangedAction -> {
                // Forwards the position as ShowPage without touching the state.
                dispatchEvent(DashboardEffect.ShowPage(action.position))
            }
            DashboardAction.TurnOnNotificationsAction -> {
                // On API 33 and above a permission request effect is sent; below it, a dialog with
                // title, body, OK and cancel texts is shown, and its Yes answer opens the app
                // settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dispatchEvent(DashboardEffect.RequestNotificationsPermission)
                } else {
                    dispatchEvent(
                        DashboardEffect.ShowNotificationsDialog(
                            StringSource.Resource(R.string.onboarding_enable_notifications_dialog_title),
                            StringSource.Resource(R.string.onboarding_enable_notifications_dialog_body),
                            StringSource.Resource(R.string.common_ok),
                            StringSource.Resource(R.string.welcome_gdpr_dialog_cancel)
                        )
                    )
                }
            }
            DashboardAction.NotificationsDialogYesAction -> {
                // Below API 33 notifications are turned on in the app settings.
                dispatchEvent(DashboardEffect.OpenAppSettings)
            }
            is DashboardAction.PermissionResultAction -> {
                // A finished permission request lets any pending onboarding dialog follow.
                dispatchPendingDialog()
            }
            is DashboardAction.NotificationsDialogNoAction -> {
                dispatchPendingDialog()
            }
            is DashboardAction.PermissionAction -> {
                // The user id only gates saving; the status is tracked even when no user is
                // stored.
                val user = session.loadLocalUser()
                val userId = user?.id

                // Читаем последний сохранённый статус
                val permissionsStorage = getNotificationsPermissionsUseCase.storeManager
                // The last status is read straight from preferences under the store's key; null
                // when nothing has been saved yet.
                val storedJson = permissionsStorage.preferencesProvider.get().getString(permissionsStorage.key, null)
                val storedEntity = if (storedJson != null) {
                    // NullSafeJsonAdapter returns null for a JSON null, so storedEntity can be
                    // null even when a string is stored; malformed JSON makes fromJson throw.
                    NullSafeJsonAdapter(permissionsStorage.jsonProvider.moshi.adapter(NotificationsPermissionsEntity::class.java)).fromJson(storedJson)
                } else {
                    null
                }
                // Wrapping in the model and reading permissionType back yields the stored status
                // string, or null when nothing was stored.
                val lastPermissionType = storedEntity?.let {
                    NotificationsPermissionsModel(it.permissionType)
                }?.permissionType

                // Each permission result maps to one status string, e.g. Idle becomes
                // "no_permissions_needed".
                val notificationPermissionStatus = when(action.permissionResult) {
                    is PermissionRequester.PermissionResult.Denied -> "denied"
                    is PermissionRequester.PermissionResult.Granted -> "granted"
                    PermissionRequester.PermissionResult.Idle -> "no_permissions_needed"
                    is PermissionRequester.PermissionResult.RationaleShouldBeShown -> "rationale_should_be_shown"
                }

                // Tracked only on change: stored "denied" and now "granted" is tracked and saved;
                // stored "granted" and now "granted" is neither. With nothing stored, any status
                // counts as a change.
                if (lastPermissionType != notificationPermissionStatus) {
                    analytics.analyticsTools.track(
                        "app_notification_status", mapOf("type" to notificationPermissionStatus),
                        *arrayOf(AnalyticsTarget.BaseTarget)
                    )
                }

                // The null check adds nothing to the inequality, since a non-null status always
                // differs from null. Without a user id nothing is saved, so the same status is
                // tracked again on the next result.
                if (((lastPermissionType == null) || (lastPermissionType != notificationPermissionStatus)) && (userId != null)) {
                    // Сохраняем новый статус
                    val permissionsModel = NotificationsPermissionsModel(notificationPermissionStatus)
                    val newEntity = NotificationsPermissionsEntity(permissionsModel.permissionType)
                    val saveStorage = saveNotificationsPermissionsUseCase.storeManager
                    // The entity is serialised with the same adapter type the read path uses, so
                    // the next PermissionAction can parse it back.
                    val newJson = NullSafeJsonAdapter(saveStorage.jsonProvider.moshi.adapter(NotificationsPermissionsEntity::class.java)).toJson(newEntity)
                    val editor = saveStorage.preferencesProvider.get().edit()
                    editor.putString(saveStorage.key, newJson)
                    editor.apply()
                }

                // Runs whether or not anything was tracked or saved.
                dispatchPendingDialog()
            }
            is DashboardAction.TabSelectedAction -> {
                when (val state = viewState) {
                    is DashboardViewState.Loaded -> {
                        // Maps the selected menu item to a page, or to null when that page is
                        // already current or the id is unknown, so reselecting the current tab
                        // sends nothing. Example: current 0 and lobbyFragment gives 1, which is
                        // reduced into the state and sent as ShowPageIndex(1).
                        val pageIndex = when (action.tabId) {
                            R.id.gamesFragment -> {
                                if (state.currentTabPosition != 0) {
                                    0
                                } else {
                                    null
                                }
                            }
                            R.id.lobbyFragment -> {
                                if (state.currentTabPosition != 1) {
                                    1
                                } else {
                                    null
                                }
                            }
                            else -> {
                                null
                            }
                        }
                        pageIndex?.let {
                            reduce {
                                state.copy(
                                    currentTabPosition = it
                                )
                            }
                            dispatchEvent(DashboardEffect.ShowPageIndex(it))
                        }
                    }
                    else -> Unit
                }
            }
            is DashboardAction.GamesPageAction -> {
                when (action.action) {
                    DashboardActions.DashboardAction.OpenSettingsAction -> {
                        dispatchEvent(DashboardEffect.ShowLoader)
                    }
                    DashboardActions.DashboardAction.OpenTableAction -> {
                        dispatchEvent(DashboardEffect.HideLoader)
                    }
                    DashboardActions.DashboardAction.OpenLobbyAction -> {
                        // Unlike OpenLobbyTabAction, this switches to the lobby page at once, with
                        // no delay.
                        dispatchEvent(DashboardEffect.ShowTabPosition(1))
                    }
                    // A null inner action is ignored.
                    null -> Unit
                }
            }
            is DashboardAction.NotificationsAction -> {
                // Granted continues to any pending onboarding dialog; not granted shows the first
                // onboarding step.
                if (action.granted) {
                    dispatchPendingDialog()
                } else {
                    dispatchEvent(DashboardEffect.ShowOnboardingFirstStep)
                }
            }
            DashboardAction.RefreshChipsAction -> {
                // Runs only when Loaded. refreshUser completes before the local user is read, so
                // the chip text uses the refreshed count, formatted as at init.
                when (val state = viewState) {
                    is DashboardViewState.Loaded -> {
                        viewModelScope.launch {
                            // Сразу показываем количество фишек
                            session.refreshUser()

                            val chipsText = session.loadLocalUser()?.chips?.let {
                                StringSource.Raw(String.format("%,d", it))
                            } ?: StringSource.EMPTY

                            reduce {
                                (this as DashboardViewState.Loaded).copy(
                                    chipsAmount = chipsText
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
