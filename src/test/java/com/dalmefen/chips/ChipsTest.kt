/*
 * Each test builds a SettingsApp for a user named from the clock and prepares the server account
 * or the purchase answer. It then navigates into the chips screens, waits on view text, snackbar
 * text or the view model's state, and checks balances on the server. After each test the purchase
 * answer goes back to unpaid and Koin is stopped, so the next app starts from fresh definitions.
 */
package com.dalmefen.chips

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import app.core.BuildType
import com.dalmefen.R
import com.dalmefen.feature.valrelin.screen.ValreLinFragment
import com.dalmefen.feature.valrelin.screen.ViewState
import com.dalmefen.settings.SettingsApp
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Get free chips and the buy chips store, from MainActivity signed in, against the game-server
 * stand-in. Native graphics: the legacy shadow of Path.op makes the product cards' shapes take minutes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChipsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own name. nanoTime modulo
     * a million keeps the last six digits: 1234567890123 gives chips890123.
     */
    private val user = "chips${System.nanoTime() % 1_000_000}"

    @After
    fun stop() {
        // purchaseAnswer is read through the class, so a paid answer set by one test would
        // otherwise carry over to the next.
        Purchases.purchaseAnswer = Purchases.UNPAID
        stopKoin()
    }

    /**
     * Returns null while no snackbar is on screen, which lets buyBestProduct wait for the screen
     * to clear.
     */
    private fun SettingsApp.snackbar() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The dashboard's chips button opens this deep link. */
    private fun openGetChips(balance: Long) = SettingsApp(user).apply {
        // The balance is set before navigating, so the screen's first load already reads it.
        server.setBalance(user, balance)
        nav.navigate("https://cardroom.example/get_chips".toUri())
    }

    @Test
    fun freeChipsShowTheBalancesAndTopUpClaimsThemThenGoesBack() {
        val app = openGetChips(500)
        app.waitFor { app.text(R.id.nowAmount) == "500" }
        // The weekly and monthly figures come from the server's stats and go through the same %,d
        // formatting as the screen: 12345 becomes 12,345 in an English locale.
        val stats = app.server.account(user) { app.server.accounts.stats(it) }.user.stats.chips
        assertEquals(listOf("%,d".format(stats.lastWeek), "%,d".format(stats.lastMonth)), listOf(app.text(R.id.lastWeekAmount), app.text(R.id.lastMonthAmount)))
        val info = app.view<TextView>(R.id.freeChipsInfo)!!.text as Spanned
        // There must be exactly one StyleSpan, and it must start where 2000 first appears in the
        // text.
        assertEquals(info.indexOf("2000"), info.getSpanStart(info.getSpans(0, info.length, StyleSpan::class.java).single()))
        app.click(R.id.topupButton)
        app.waitFor { app.destination != R.id.getChipsFragment }
        // Starting from 500, claiming must leave 2,500 on the server, which means 2,000 were
        // credited.
        assertEquals(2_500L, app.server.balance(user))
    }

    @Test
    fun topUpWithNoFreeChipsAvailableSaysSoAndStays() {
        val app = openGetChips(5_000)
        // Balances are shown with grouping separators, so 5000 appears as 5,000, while 500 has
        // none to show.
        app.waitFor { app.text(R.id.nowAmount) == "5,000" }
        app.click(R.id.topupButton)
        app.waitFor { app.snackbar() == app.string(R.string.get_chips_no_chips_available) }
        assertEquals(R.id.getChipsFragment, app.destination)
    }

    @Test
    fun aServerErrorShowsTheErrorAndGoesBack() {
        val app = SettingsApp(user)
        // Stopping the server before the first navigation makes the screen's load fail.
        app.server.stop()
        app.nav.navigate("https://cardroom.example/get_chips".toUri())
        // Both conditions are checked in one wait: the error message must be showing at the moment
        // the screen is already gone.
        app.waitFor { app.snackbar() == app.string(R.string.get_chips_error) && app.destination != R.id.getChipsFragment }
    }

    /**
     * The store fragment lives in the nav host's child fragment manager. single() throws when
     * there is none, or more than one.
     */
    private fun SettingsApp.store() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<ValreLinFragment>().single()

    /**
     * The cast throws unless the state is Loaded. Callers rely on openStore having waited for that
     * state.
     */
    private val SettingsApp.loaded get() = store().viewModel.viewState as ViewState.Loaded

    /** The production store (RevenueCat's stand-in) for a buyer who has or has not purchased before. */
    private fun openStore(purchased: Boolean) = run {
        // Loaded into the already running Koin before the store is opened, so the store view
        // model's get(named("APP_BUILD_TYPE")) receives PROD.
        loadKoinModules(module { single(named("APP_BUILD_TYPE")) { BuildType.PROD } })
        SettingsApp(user).apply {
            // Whether this account has bought before is set on the server before the store loads,
            // so the first product list already reflects it.
            server.account(user) { it.purchases = purchased }
            val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
            // The active network is made to report internet access before the store opens.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            nav.navigate(R.id.navigation_buy_chips)
            // openStore returns only once the view model has reached Loaded, so tests can read
            // loaded straight away.
            waitFor { store().viewModel.viewState is ViewState.Loaded }
        }
    }

    private fun SettingsApp.buyBestProduct() {
        idle(700)
        // The network change openStore makes shows its own message; the purchase's message would
        // wait behind it, held only weakly (a GC would drop it).
        waitFor { snackbar() == null }
        // The click goes to the buy button inside the big product card, so the purchase is for the
        // product that card shows.
        view<View>(R.id.bigChipsProductView)!!.findViewById<View>(R.id.buyButton)!!.performClick()
    }

    @Test
    fun theStoreListsTheStandardProductsByDiscountWithTheBestOnTheBigCard() {
        val app = openStore(purchased = true)
        // The expected list fixes both which standard products appear and their order. The
        // promotion values follow the same order, and the first product has none.
        assertEquals(listOf("65000_0.99", "140000_1.99", "325000_4.49", "1250000_14.99", "3500000_34.99"), app.loaded.products.map { it.sku })
        assertEquals(listOf(null, 6, 9, 21, 34), app.loaded.products.map { it.promotionPercentageValue })
        val bigCard = app.view<View>(R.id.bigChipsProductView)!!
        assertEquals("12,000,000", bigCard.findViewById<TextView>(R.id.chipsQuantityValue)!!.text.toString())
        // The header balance must equal the server balance after %,d formatting.
        assertEquals("%,d".format(app.server.balance(user)), app.text(R.id.balanceLabel))
    }

    @Test
    fun aFirstTimeBuyerGetsTheFirstTimeOfferAndAnUnpaidPurchaseCreditsNothing() {
        val app = openStore(purchased = false)
        // A buyer with no earlier purchase sees a single product in allProducts instead of the
        // standard list.
        assertEquals(listOf("65000_0.49"), app.loaded.allProducts.map { it.sku })
        val balance = app.server.balance(user)
        app.buyBestProduct()
        app.waitFor { app.snackbar() == app.string(R.string.buy_chips_cancelled) }
        // Under the default unpaid answer the purchase is reported as cancelled and the server
        // balance does not change.
        assertEquals(balance, app.server.balance(user))
    }

    @Test
    fun aPaidPurchaseIsCheckedWithTheServerAndCredited() {
        // Test code alone may make the stand-in answer paid.
        Purchases.purchaseAnswer = Purchases.PurchaseAnswer { product, _ -> Result.success(StoreTransaction(listOf(product.id), "receipt-$user", null)) }
        val app = openStore(purchased = false)
        // The expected balance is the current one plus the single product's 65,000: for example,
        // 1,000 becomes 66,000.
        val balance = app.server.balance(user) + 65_000
        app.buyBestProduct()
        // Waits for both the success message and the header showing the new balance, so the screen
        // has refreshed after the credit.
        app.waitFor { app.snackbar() == app.string(R.string.buy_chips_success) && app.text(R.id.balanceLabel) == "%,d".format(balance) }
        // Only a receipt the server accepted (POST api/v2/android_receipts) credits chips there.
        assertEquals(balance, app.server.balance(user))
    }
}
