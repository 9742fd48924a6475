/*
 * Checks the native purchase path under Robolectric. A billing SDK is built on the Play Billing
 * client and the app's connectivity manager, then initialised and handed, with a live activity, to
 * PaymentRepository. The repository then lists the products and attempts a purchase. Its
 * suspending calls run in runBlocking on the test thread.
 */
package com.dalmefen.services

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.InAppProductModel
import app.auth.PaymentRepository
import app.auth.ProductsResult
import app.auth.PurchaseResult
import app.di2.NativePurchaseSdk
import com.android.billingclient.api.BillingClient
import com.dalmefen.libraries.network.NetworkConnectivityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NativePurchaseTest {

    @Test
    fun testProductIsListedAndItsPurchaseEndsUnpaid() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is marked as reaching the internet before the SDK is built, because
        // the SDK is given a NetworkConnectivityManager for the same application.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val sdk = NativePurchaseSdk(BillingClient.newBuilder(app), NetworkConnectivityManager(app))
        sdk.init()
        val repository = PaymentRepository(Robolectric.buildActivity(Activity::class.java).setup().get(), sdk)

        // The cast fails the test with a ClassCastException if the repository answers with
        // anything other than ProductsSuccess.
        val products = repository.getProducts("standard") as ProductsResult.ProductsSuccess
        assertEquals(listOf(InAppProductModel("10_0.25_test", "$0.25")), products.products)
        // A user cancel reaches the repository as Idle instead of leaving the purchase waiting.
        assertSame(PurchaseResult.PurchaseIdle, repository.purchaseProduct("10_0.25_test", "standard", "7"))
    }
}
