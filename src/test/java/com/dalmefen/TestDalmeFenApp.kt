package com.dalmefen

import app.di2.ProductsResult
import app.di2.PurchaseResult
import app.di2.PurchaseSdk
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The app Robolectric creates for every test (robolectric.properties): the last test's Koin is
 * stopped first. PurchaseSdk (Play Billing, the chips issue) is not in the build yet: until it is,
 * it answers unpaid here.
 */
class TestDalmeFenApp : DalmeFenApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
        loadKoinModules(module {
            single<PurchaseSdk> {
                object : PurchaseSdk {
                    override fun init() {}
                    override fun logOut() {}
                    override suspend fun getProducts(offering: String?) = ProductsResult.Success(emptyList())
                    override suspend fun purchase(activity: android.app.Activity, sku: String, userId: String, hashSalt: String) =
                        PurchaseResult.Cancelled
                }
            }
        })
    }
}
