/*
 * Hosts the dashboard tab bar and pager, and turns lifecycle callbacks, permission results and
 * shared-stream events into DashboardAction calls on a view model scoped to the navigation graph.
 * It renders the view model's DashboardEffect and DashboardNavigation events back onto the screen.
 * The returnedFromSettings flag links opening the app settings to a notification re-check in
 * onStart. The permission launcher is registered in onViewCreated and unregistered in
 * onDestroyView. InitAction is sent only after the pager, mediator and stream observer are
 * attached.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.bonus.ConfirmationDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.dalmefen.R
import com.dalmefen.databinding.FragmentDashboardBinding
import com.dalmefen.library.arch.BaseFragment
import com.dalmefen.library.arch.SwitchingLiveDataObserver
import core.ActionConsumer
import app.core.DashboardActions
import dashboard.DashboardPagerAdapter
import dashboard.GetChipsNavOptions
import feature.onboarding.firststep.OnboardingFirstStepDialog
import app.onboarding.OnboardingSecondStepDialog
import org.koin.android.ext.android.getKoin
import org.koin.androidx.navigation.koinNavGraphViewModel
import permissions.PermissionRequester
import permissions.RequestComponent
import tabs.DashboardTabConfiguration
import app.ui.util.TabSelectedCallback

internal class DashboardFragment : BaseFragment<FragmentDashboardBinding, DashboardViewState, DashboardAction, DashboardEffect, DashboardNavigation, DashboardViewModel>(FragmentDashboardBinding::inflate) {

    private val dashboardActions: DashboardActions by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    /**
     * Shared with every destination of the navigation_dashboard graph, so its state outlives this
     * fragment's view.
     */
    private val dashboardViewModel: DashboardViewModel by koinNavGraphViewModel(R.id.navigation_dashboard)
    private val dashboardScreen: DashboardViewBinder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    /**
     * Set only by the OpenAppSettings effect and cleared by the next onStart.
     */
    private var returnedFromSettings = false
    private val permissionRequester: PermissionRequester by lazy { PermissionRequester(RequestComponent.FragmentComponent(this)) }

    /**
     * On API 33 and later this reads the POST_NOTIFICATIONS runtime permission. On older versions
     * it reads whether notifications are enabled for the app. Either answer goes to the view model
     * as NotificationsAction.
     */
    fun checkNotificationPermission() {
        viewModel.onAction(
            DashboardAction.NotificationsAction(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The component is built from this fragment, so the first branch resolves the
                    // application context through requireActivity().
                    when (val component: RequestComponent = RequestComponent.FragmentComponent(this)) {
                        is RequestComponent.FragmentComponent -> ContextCompat.checkSelfPermission(component.value.requireActivity().applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                        is RequestComponent.ActivityComponent -> ContextCompat.checkSelfPermission(component.value.applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    }
                } else {
                    NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                }))
    }

    override val screenState: DashboardViewBinder get() = dashboardScreen

    override val viewModel: DashboardViewModel get() = dashboardViewModel

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the launcher is released while the fragment is still
        // fully attached.
        permissionRequester.unregisterLauncher()
        // Drops the observer added in onViewCreated, so a recreated view doesn't leave two
        // observers sending GamesPageAction twice.
        dashboardActions.dashboardActionsLiveData.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the dashboard reloads each time it returns
        // to the foreground.
        viewModel.onAction(DashboardAction.ReloadAction)
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the notification state after coming back from the app settings screen
        if (returnedFromSettings) {
            // Cleared first so only the first onStart after leaving for settings sends a result.
            // This path always uses areNotificationsEnabled, even on API 33 and later.
            returnedFromSettings = false
            viewModel.onAction(DashboardAction.PermissionResultAction(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be registered before any RequestNotificationsPermission effect is handled. Each
        // result comes back as PermissionAction.
        permissionRequester.registerLauncher { viewModel.onAction(DashboardAction.PermissionAction(it)) }
        with(binding) {
            // Swiping is off, so the page changes only through the tab mediator or a ShowPage
            // effect.
            dashboardViewPager.isUserInputEnabled = false
            dashboardViewPager.adapter = DashboardPagerAdapter(childFragmentManager, lifecycle)
        }
        with(binding) {
            TabLayoutMediator(tabLayout, dashboardViewPager, DashboardTabConfiguration(this@DashboardFragment, 12)).attach()
        }

        // Each event from the shared stream is forwarded as GamesPageAction. The observer is bound
        // to the view lifecycle.
        dashboardActions.dashboardActionsLiveData.observe(viewLifecycleOwner, SwitchingLiveDataObserver(2, ActionConsumer { viewModel.onAction(DashboardAction.GamesPageAction(it)) }))

        with(dashboardViewModel) {
            // Sent last so every effect the view model emits in reply finds the pager and tabs
            // ready. requireArguments throws if the fragment has no arguments. A missing "tab"
            // becomes null, and afterRegistration defaults to false.
            onAction(DashboardAction.InitAction(requireArguments().getString("tab"), requireArguments().getBoolean("afterRegistration", false)))
        }
    }

    override fun handleSideEffect(sideEffect: DashboardEffect) {
        when (sideEffect) {
            DashboardEffect.OpenAppSettings -> {
                // Set before leaving the app so onStart can tell it came back from the settings
                // screen.
                returnedFromSettings = true
                // The "package" URI opens the settings detail page for this app's own package.
                startActivity(Intent().apply { action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS; data = Uri.fromParts("package", requireActivity().packageName, null) })
            }
            is DashboardEffect.ShowPageIndex -> {
                with(screenState.binding!!) {
                    tabLayout.run {
                        // Listeners are removed before selecting so the selection doesn't trigger
                        // an old callback. OnAvatarTabSelected is attached afterwards. An
                        // out-of-range index gives a null tab and selects nothing.
                        clearOnTabSelectedListeners()
                        getTabAt(sideEffect.index)?.select()
                        addOnTabSelectedListener(TabSelectedCallback(OnAvatarTabSelected(screenState)))
                    }
                }
            }
            is DashboardEffect.ShowTabPosition -> {
                // The listeners stay attached, so whichever tab callback is active reacts to this
                // selection.
                screenState.binding!!.tabLayout.getTabAt(sideEffect.position)?.select()
            }
            is DashboardEffect.ShowPage -> {
                with(screenState.binding!!) {
                    // requireNotNull throws IllegalArgumentException if the effect arrives without
                    // a position.
                    dashboardViewPager.setCurrentItem(requireNotNull(sideEffect.position))
                }
            }
            is DashboardEffect.HideLoader -> {
                // binding!! throws if the view binder has no binding when the effect arrives.
                screenState.binding!!.cardsProgressView.hide()
            }
            is DashboardEffect.ShowRingGames -> {
                with(screenState.binding!!) {
                    tabLayout.run {
                        // Swaps in the badge listener without changing the selection. Only
                        // ringGames == 1 also dispatches OpenLobbyTabAction.
                        clearOnTabSelectedListeners()
                        addOnTabSelectedListener(TabSelectedCallback(OnBadgeTabSelected(screenState)))
                        if (sideEffect.ringGames == 1) screenState.viewModel!!.onAction(DashboardAction.OpenLobbyTabAction)
                    }
                }
            }
            is DashboardEffect.ShowOnboardingFirstStep -> {
                val options = OnboardingFirstStepDialog.Options()
                options.onTurnOnNotificationsClicked = OnTurnOnNotificationsClick(this@DashboardFragment)
                options.onDialogDismissed = OnFirstStepDismissed(this@DashboardFragment)
                // The dialog's tag is the simple name of its companion class. OnFirstStepDismissed
                // receives the callback when the dialog closes.
                OnboardingFirstStepDialog(options).show(childFragmentManager, OnboardingFirstStepDialog.Companion::class.java.simpleName)
            }
            is DashboardEffect.ShowLoading -> checkNotificationPermission()
            is DashboardEffect.ShowOnboardingSecondStep -> {
                val options = OnboardingSecondStepDialog.Options()
                options.onBonusAdded = OnBonusAdded(this@DashboardFragment)
                options.onDialogDismissed = OnSecondStepDismissed(this@DashboardFragment)
                // Built the same way as the first step. Bonus and dismissal callbacks are handed
                // to helper objects that hold this fragment.
                OnboardingSecondStepDialog(options).show(childFragmentManager, OnboardingSecondStepDialog.Companion::class.java.simpleName)
            }
            is DashboardEffect.ShowLoader -> screenState.binding!!.cardsProgressView.show()
            // Uses the launcher registered in onViewCreated, so the answer returns through
            // PermissionAction rather than this call.
            DashboardEffect.RequestNotificationsPermission -> permissionRequester.requestPermissions(PermissionRequester.notificationPermissions)
            is DashboardEffect.CheckNotificationPermission -> checkNotificationPermission()
            is DashboardEffect.ShowNotificationsDialog -> ConfirmationDialog.show(childFragmentManager, NotificationsDialogSetup(sideEffect, this@DashboardFragment))
        }
    }

    override fun handleNavigation(navigationEvent: DashboardNavigation) {
        when (navigationEvent) {
            DashboardNavigation.AccountNavigation -> {
                findNavController().navigate(ActionOnlyNavDirections(R.id.actionDashboardAccount))
            }
            // Finishes the whole activity instead of popping the back stack.
            DashboardNavigation.BackNavigation -> requireActivity().finish()
            // Navigates by deep-link URI with GetChipsNavOptions rather than by a destination id.
            DashboardNavigation.GetChipsNavigation -> findNavController().navigate(
                "https://cardroom.example/get_chips".toUri(),
                navOptions(GetChipsNavOptions)
            )
        }
    }

    /**
     * The view model's BackNavigation decides what back does, and currently finishes the activity.
     */
    override fun onBackPressed() {
        // Back is handed to the ViewModel instead of the default pop.
        dashboardViewModel.onAction(DashboardAction.BackPressedAction)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
