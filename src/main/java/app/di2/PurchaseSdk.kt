/*
 * Contract for a purchase backend: setup, sign-out, listing products by offering, and buying one
 * SKU.
 */
package app.di2

import android.app.Activity

interface PurchaseSdk {

    fun init()
    fun logOut()

    suspend fun getProducts(offering: String?): ProductsResult

    suspend fun purchase(
        activity: Activity,
        sku: String,
        userId: String,
        hashSalt: String
    ): PurchaseResult
}
