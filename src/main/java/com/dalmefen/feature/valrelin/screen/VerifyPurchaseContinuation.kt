/*
 * Completes a store purchase for ValreLinViewModel, and runs only while the view state is Loaded.
 * It builds a receipt from the purchase data, logs diagnostic events, and asks
 * VerifyPurchaseUseCase to verify it. When verification passes, it reports revenue, adds chipInt
 * to the stored user's chips, shows a success message and reloads products with the new balance.
 * When it fails, it hides loading and shows an error message.
 */
package com.dalmefen.feature.valrelin.screen

import app.analytics.AnalyticsTarget
import tracking.PurchaseEventParams
import tracking.PurchaseEvents
import tracking.PurchaseRevenue
import app.core.StringSource
import app.di2.UpdateUserModel
import app.models.PackageBundleId
import app.models.VerifyReceiptModel
import app.usecase.VerifyPurchaseUseCase
import com.dalmefen.R

suspend fun ValreLinViewModel.verifyPurchase(
    packageBundleId: Int,
    purchaseToken: String,
    productId: String,
    chipInt: Long
) {
    with(this.viewState) {
        // return@with leaves only the with block, so in any other state nothing is verified or
        // tracked.
        if (this !is ViewState.Loaded) return@with
        val localUser = session.loadLocalUser()
        // A missing local user and a false purchases flag both count as a first purchase. The flag
        // is read before verification, so the later update to purchases = true does not change it.
        val isFirstPurchase = !(localUser?.purchases ?: false)
        val verifyReceiptModel = VerifyReceiptModel(
            packageBundleId = PackageBundleId(packageBundleId),
            purchaseToken = purchaseToken,
            productId = productId
        )

        investigationAnalytics.trackInvestigate(
            "investigate_purchase_success", mapOf(
                "investigate_package_bundle_id" to packageBundleId.toString(),
                "investigate_product_id" to productId,
                "investigate_purchase_token" to purchaseToken,
                "investigate_is_first_purchase" to isFirstPurchase.toString()
            )
        )

        when (verifyPurchaseUseCase.execute(verifyReceiptModel)) {
            VerifyPurchaseUseCase.VerifyPurchaseResult.Verified -> {
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_verification_success", mapOf(
                        "investigate_package_bundle_id" to packageBundleId.toString(),
                        "investigate_product_id" to productId,
                        "investigate_purchase_token" to purchaseToken,
                        "investigate_is_first_purchase" to isFirstPurchase.toString()
                    )
                )
                // The price is the second "_"-separated part of the product id
                val productPrice = productId.split("_")[1].toDoubleOrNull() ?: 0.0
                // FirstPurchase goes to the same three targets as the Purchase event, but only on
                // a first purchase.
                if (isFirstPurchase) {
                    analytics.analyticsTools.trackMapped(
                        PurchaseEvents.FirstPurchase,
                        null,
                        *listOf(
                            AnalyticsTarget.AppsFlyerTarget,
                            AnalyticsTarget.BaseTarget,
                            AnalyticsTarget.FirebaseTarget
                        ).toTypedArray()
                    )
                }
                // The revenue comes from the price parsed out of the product id: an id such as
                // "chips_4.99_pack" gives 4.99, and a non-numeric part such as "pack" gives 0.0.
                analytics.analyticsTools.trackWithParams(
                    PurchaseEventParams.Purchase,
                    PurchaseRevenue(productPrice),
                    *listOf(
                        AnalyticsTarget.AppsFlyerTarget,
                        AnalyticsTarget.BaseTarget,
                        AnalyticsTarget.FirebaseTarget
                    ).toTypedArray()
                )
                // The user is loaded again so the chips are added to the latest stored balance. If
                // there is no local user, no chips, message or reload follow.
                session.loadLocalUser()?.let { currentLocalUser ->
                    val newChips = currentLocalUser.chips + chipInt
                    session.updateUser(
                        UpdateUserModel(
                            purchases = true,
                            chips = newChips
                        )
                    )
                    launchSideEffect(
                        SideEffect.SuccessMessage(StringSource.Resource(R.string.buy_chips_success))
                    )
                    // Clears the Loaded state before loadProducts is called with the updated
                    // balance.
                    reduce {
                        ViewState.Empty
                    }
                    // "%,d" inserts the locale's grouping separators, so 12500 chips show as
                    // "12,500" in an English locale.
                    loadProducts(balance = StringSource.Raw("%,d".format(newChips)))
                }
            }

            is VerifyPurchaseUseCase.VerifyPurchaseResult.Error -> {
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_verification_error", mapOf(
                        "investigate_package_bundle_id" to packageBundleId.toString(),
                        "investigate_product_id" to productId,
                        "investigate_purchase_token" to purchaseToken,
                        "investigate_is_first_purchase" to isFirstPurchase.toString()
                    )
                )
                // Loading is hidden explicitly only on this path; the success path resets the
                // state to Empty instead.
                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(StringSource.Resource(R.string.buy_chips_error))
                )

            }
        }
    }
}
