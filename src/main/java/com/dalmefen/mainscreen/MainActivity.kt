/*
 * Hosts the app's navigation graph and carries out the states, side effects and navigation events
 * that MainViewModel emits through BaseActivity. Deep links arriving by intent are sent to the
 * short-link resolver or to DeepLinkHandler routing, while navigation events go through the
 * activity's NavController. Side effects show snackbars, set up or clear the Amplitude and
 * AppsFlyer trackers for the current user, open the daily bonus dialog, or reset to the login
 * graph. onCreate sends ActivityCreated and subscribes to session expiry, which becomes a
 * SessionExpired command. Listeners added in onCreate and onStart are removed again in onDestroy
 * and onStop.
 */
package com.dalmefen.mainscreen

import app.analytics.AnalyticsContext
import analytics.TrackerTag
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.bonus.ChipsBonus
import app.bonus.DailyBonusArgs
import app.bonus.DailyBonusDialog
import clicks.ClickDebouncer
import com.amplitude.api.Identify
import com.appsflyer.AppsFlyerLib
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.dalmefen.databinding.ActivityMainBinding
import com.dalmefen.library.arch.BaseActivity
import com.dalmefen.libraries.network.Qualifiers
import com.dalmefen.library.arch.BaseDialogFragment
import common.DeepLinkInitializer
import common.DeepLinkManager
import common.LinkSource
import common.ShortLinks
import app.core.BuildType
import app.core.StringSource
import core.SessionExpiredEvent
import app.ui.util.hideDialogSystemBars
import app.ui.util.openUrlIntent
import linking.DeepLinkHandler
import nav.ActivityListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.analytics2.AmplitudeTracker
import app.analytics2.AppsFlyerTracker

/**
 * The type arguments fix the binding, state, command, effect and navigation event types that
 * BaseActivity dispatches to the overrides below, and ActivityMainBinding::inflate is how the base
 * builds the binding.
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewState, ViewCommand, MainViewEffect, NavigationEvent, MainViewModel>(
        ActivityMainBinding::inflate
) {
    /**
     * The Koin-scoped view model is held privately and handed to the base class through the
     * override on the next line.
     */
    private val mainViewModel: MainViewModel by viewModel()
    override val viewModel: MainViewModel get() = mainViewModel
    private val viewStateProvider: MainViewModelObserver by inject()
    private val buildType: BuildType by inject(named("APP_BUILD_TYPE"))
    /**
     * The qualifier selects a shared live data that other code posts expiry events to, so this
     * activity only consumes them.
     */
    private val sessionExpiryLiveData: MutableLiveData<SessionExpiredEvent> by inject(Qualifiers.SESSION_EXPIRATION_QUALIFIER)
    /**
     * The activity is passed as a Koin parameter, which lets the context expose the activity and
     * application that the Amplitude setup below needs.
     */
    private val trackingManager: AnalyticsContext by inject { parametersOf(this) }
    /**
     * Lazy because the NavController can only be found once setContentView has attached the nav
     * host, so it must not be touched before onCreate.
     */
    private val deepLinkRouter by lazy { findNavController(R.id.navHostFragment) }

    /**
     * Registered on the NavController while the activity is started, from onStart to onStop.
     */
    private val activityListener = ActivityListener(this)

    // Keeps dialogs free of system bars once they are resumed
    private val onFragmentAttachListener = FragmentOnAttachListener { _, fragment ->
        if (fragment is BaseDialogFragment<*, *, *, *, *, *>) {
            // The observer stays on the dialog's lifecycle, so bars hidden once are hidden again
            // on every later resume, for example after the dialog returns from the background.
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    fragment.requireDialog().hideDialogSystemBars()
                }
            })
        }
    }

    override val screenState: MainViewModelObserver
        get() = viewStateProvider

    override fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.OpenUrl -> {
                // The URL string is turned into an intent by the openUrlIntent helper and handed
                // to the system.
                startActivity(navigationEvent.url.openUrlIntent())
            }
            is NavigationEvent.OpenDeeplink -> {
                // With launchSingleTop, a deep link to the destination already on top reuses it
                // instead of stacking a second copy.
                deepLinkRouter.navigate(
                        Uri.parse(navigationEvent.deeplink),
                        navOptions { launchSingleTop = true }
                )
            }
        }
    }

    override fun handleSideEffect(sideEffect: MainViewEffect) {
            when (sideEffect) {
                is MainViewEffect.ShowConnectionToast ->
                    showSnackbar(
                            message = sideEffect.message.resolve(resources),
                            color = sideEffect.color
                    )
                is MainViewEffect.ResetEffect -> {
                    // The recreated activity restores its back stack, so the login graph is
                    // opened first: the logged-out user starts again from it.
                    deepLinkRouter.navigate(Uri.parse("dalmefen-app://com.dalmefen.navigate.login"))
                    recreate()
                }

                is MainViewEffect.UpdateThirdPartyServicesProperties -> {
                    // A null userProperties means no user, so each tracker is cleared rather than
                    // given an identity.
                    val userProperties = sideEffect.userProperties

                    // Only the first Amplitude tracker in the list is updated; if there is none,
                    // the block is skipped.
                    trackingManager.trackers
                            .filterIsInstance<AmplitudeTracker>()
                            .firstOrNull()
                            ?.let { tracker ->
                                if (userProperties != null) {
                                    tracker.amplitude.setUserId(userProperties.userId)
                                    val identify = Identify()
                                    identify.set("email", userProperties.email)
                                    // Gender is optional, so it is set only when present, and the
                                    // Identify never carries a null gender.
                                    userProperties.gender?.let { identify.set("gender", it) }
                                    tracker.amplitude.identify(identify)
                                } else {
                                    tracker.clear()
                                }
                            }

                    // Handled like Amplitude above, but AppsFlyer takes the id and email directly,
                    // without an Identify.
                    trackingManager.trackers
                            .filterIsInstance<AppsFlyerTracker>()
                            .firstOrNull()
                            ?.let { tracker ->
                                if (userProperties != null) {
                                    tracker.appsFlyer.setCustomerUserId(userProperties.userId)
                                    tracker.appsFlyer.setUserEmails(userProperties.email)
                                } else {
                                    tracker.clear()
                                }
                            }
                }
                is MainViewEffect.InitializeAnalyticsTools  -> {
                    val userProperties = sideEffect.userProperties
                    // With the array empty, every tracker passes the filter below.
                    val excludedTags = emptyArray<TrackerTag>()
                    trackingManager.trackers
                            .filter { tracker -> !excludedTags.contains(tracker.tag) }
                            .forEach { tracker ->
                                // Only Amplitude needs set-up work here
                                if (tracker is AmplitudeTracker) {
                                    // Cleared before initialize, so nothing left from an earlier
                                    // user survives the new setup.
                                    tracker.clear()
                                    tracker.amplitude.initialize(trackingManager.activity, AMPLITUDE_API_KEY)
                                    tracker.amplitude.enableForegroundTracking(trackingManager.application)
                                    // Logging is on in every environment except PROD.
                                    tracker.amplitude.enableLogging(tracker.environment != BuildType.PROD)
                                    tracker.amplitude.trackSessionEvents(true)
                                    if (userProperties != null) {
                                        tracker.amplitude.setUserId(userProperties.userId)
                                        val identify = Identify()
                                        identify.set("email", userProperties.email)
                                        userProperties.gender?.let { identify.set("gender", it) }
                                        tracker.amplitude.identify(identify)
                                    }
                                }
                            }
                }

                is MainViewEffect.ShowDailyBonus -> {
                    val bonus = sideEffect.bonus
                    // Only digits are kept, so a label such as "1,250" becomes "1250" and then the
                    // number 1250.
                    val chipsAmount = bonus.bonusChips.filter { it.isDigit() }
                    // Today's amount comes before the future payouts, so it is the first entry in
                    // the list, the one the dialog draws as today.
                    val payouts = listOf(chipsAmount.toInt()) + bonus.futurePayouts
                    val args = DailyBonusArgs().apply {
                        totalChipsReceived = StringSource.Raw(bonus.bonusChips)
                        // Day numbers count up from consecutiveDays. With consecutiveDays "3" and
                        // payouts [1250, 1500, 2000], the labels are Day 3, Day 4 and Day 5.
                        bonuses = payouts.mapIndexed { index, chips ->
                            ChipsBonus(
                                StringSource.Raw("Day ${bonus.consecutiveDays.toInt() + index}"),
                                StringSource.Raw(chips.toString()),
                                StringSource.Raw("chips")
                            )
                        }
                    }
                    DailyBonusDialog(args)
                            .show(supportFragmentManager, DailyBonusDialog.Companion::class.java.simpleName)
                }

                is MainViewEffect.ShowToast ->
                    showSnackbar(sideEffect.message.resolve(resources))
            }
    }

    /**
     * The snackbar is anchored to the decor view, so it does not depend on which fragment is
     * showing. A null color keeps the default text color, and the resource is resolved with no
     * theme.
     */
    fun showSnackbar(message: String, @ColorRes color: Int? = null) {
        val snackbar = Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT)
        color?.let { snackbar.setTextColor(ResourcesCompat.getColor(resources, it, null)) }
        snackbar.show()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the status bar is transparent from the first frame.
        window?.run {
            statusBarColor = Color.TRANSPARENT
        }
        // The splash screen is installed before super.onCreate, and setTheme then replaces the
        // splash theme with the base theme before any views are inflated.
        installSplashScreen()
        setTheme(R.style.DalmeFen_Base)
        super.onCreate(savedInstanceState)

        // The binding is asserted non-null, so this relies on super.onCreate having created it.
        setContentView(binding!!.root)
        AppsFlyerLib.getInstance().start(this)
        // Dialogs attached from now on get the system-bar observer. The listener is removed in
        // onDestroy.
        supportFragmentManager.addFragmentOnAttachListener(onFragmentAttachListener)

        // Only STAGE, DEV and BETA builds show the version label and the hidden view that opens
        // host selection.
        if (buildType == BuildType.STAGE || buildType == BuildType.DEV || buildType == BuildType.BETA) {
            binding!!.apply {
                hiddenView.visibility = View.VISIBLE
                versionLabelView.visibility = View.VISIBLE
                versionLabelView.text = "1004000002-${buildType.name.lowercase()}"

                // The block runs once the lifecycle reaches STARTED, so the click listener is set
                // only then.
                lifecycleScope.launchWhenStarted {
                    val showHostSelection = {
                        HostSelectionDialog().show(supportFragmentManager, HostSelectionDialog.Companion::class.java.simpleName)
                    }
                    // Clicks on the hidden view go to the debouncer, which decides when its
                    // listener opens the host selection dialog.
                    val clickDebouncer = ClickDebouncer()
                    clickDebouncer.listener = { showHostSelection() }
                    hiddenView.setOnClickListener { clickDebouncer.onClick(it) }
                }
            }
        } else {
            binding!!.hiddenView.visibility = View.GONE
        }
        // Sends ActivityCreated on every create, recreate() included.
        viewModel.handleAction(ViewCommand.ActivityCreated)
        // Bound to this activity's lifecycle. Each expiry event sends SessionExpired, and the
        // observer is removed again in onDestroy.
        // The live data keeps its last event, so an activity created after an expiry (the reset
        // recreates it) sees that event again: each event is handled once.
        sessionExpiryLiveData.observe(this) { event ->
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                viewModel.handleAction(ViewCommand.SessionExpired)
            }
        }
    }

    override fun onDestroy() {
        // Both registrations from onCreate are undone here, before super.onDestroy, so a destroyed
        // activity keeps no listener on the shared live data or the fragment manager.
        supportFragmentManager.removeFragmentOnAttachListener(onFragmentAttachListener)
        sessionExpiryLiveData.removeObservers(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only VIEW intents that carry data are treated as deep links. Any other intent is left
        // alone and stays the current intent.
        if (intent != null && Intent.ACTION_VIEW == intent.action && intent.data != null) {
            val deeplink = intent.dataString
            if (deeplink != null) {
                // Deep link support is set up first, before the short-link pattern or the handler
                // is used.
                DeepLinkInitializer.ensureInitialized()
                val shortLinkPattern = ShortLinks.PATTERN
                // find accepts a short link anywhere in the string, while the later matches needs
                // the whole string to be one. So "<short link>/x" is handled directly, and "<short
                // link>" alone is resolved.
                if (shortLinkPattern.matcher(deeplink).find()) {
                    // Short links are resolved before they are handled
                    val handler = DeepLinkHandler()
                    // Unsupported short links are dropped without any routing. A link that is only
                    // the short link is resolved; one that carries more is handled as it is.
                    if (DeepLinkHandler.isSupported(deeplink)) {
                        if (shortLinkPattern.matcher(deeplink).matches()) {
                            ShortLinks.ResolveTask(handler).execute(deeplink)
                        } else {
                            handler.handle(deeplink)
                        }
                    }
                } else {
                    // Links that are not short links are routed at once through the shared
                    // navigator, tagged as app links.
                    DeepLinkHandler.route(
                            DeepLinkManager.navigator,
                            Uri.parse(deeplink),
                            LinkSource.APP_LINK
                    )
                }
            }
            // The intent is replaced with a plain MAIN intent, so later reads of getIntent do not
            // see the same deep link again.
            setIntent(Intent(Intent.ACTION_MAIN))
        }
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so the listener sees destination changes only while
        // the activity is started.
        deepLinkRouter.addOnDestinationChangedListener(activityListener)
    }

    override fun onStop() {
        deepLinkRouter.removeOnDestinationChangedListener(activityListener)
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On every touch event, including moves, the keyboard is hidden while any view has focus.
        // The event is still passed on afterwards.
        currentFocus?.let { _ ->
            window.decorView.let { decorView ->
                (WindowInsetsControllerCompat(window, decorView)).run {
                    hide(WindowInsetsCompat.Type.ime())
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Below Android R the deprecated visibility flags give sticky immersive mode. On R and
            // above this method leaves system bars unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Sticky immersive full screen
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
        private const val AMPLITUDE_API_KEY = "<AMPLITUDE_API_KEY>"
    }
}
