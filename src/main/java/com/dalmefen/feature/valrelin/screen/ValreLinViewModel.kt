/*
 * Runs a chip-purchase screen. On ScreenShown it refreshes the session user, fetches the product
 * list and reduces it into a Loaded state that holds a formatted balance, a promotion-sorted list
 * and the most profitable product kept apart. BuyClicked (for that best product) and
 * ProductSelected (for a chosen SKU) both find the product in allProducts and map its SKU prefix
 * to a package bundle id. They take that id from one of four tables chosen by build type and
 * first-purchase status, validate user, product and bundle id, then call purchaseProduct. Both buy
 * paths need the Loaded state, so they do nothing until loadProducts has succeeded.
 * purchaseProduct starts the store purchase and then either launches verification or hides loading
 * and shows an error message.
 */
package com.dalmefen.feature.valrelin.screen

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsPrice
import app.analytics.AnalyticsScreenEvent
import app.analytics.AnalyticsTarget
import app.analytics.EventTracker
import app.analytics.InvestigateTracker
import app.auth.PurchaseResult as PurchaseState
import app.core.BuildType
import app.core.StringSource
import app.di2.SessionManager
import logging.ErrorLogger
import app.models.BundleIdTables
import app.models.ChipsProductModel as InAppProduct
import app.models.PackageBundleId
import app.models.UserType
import app.usecase.ProductListUseCase
import app.usecase.PurchaseProductUseCase
import app.usecase.VerifyPurchaseUseCase
import validation.ErrorTag
import validation.Validator as ValidationService
import validation.Validator.ValidationResult
import com.dalmefen.R
import com.dalmefen.libraries.domain.InvalidPackageBundleId
import com.dalmefen.libraries.domain.InvalidProduct
import com.dalmefen.libraries.domain.InvalidUserId
import com.dalmefen.library.arch.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Screen view model whose state starts as ViewState.Empty and becomes ViewState.Loaded only after
 * a successful product load.
 */
class ValreLinViewModel constructor(
    val session: SessionManager,
    val getProductsUseCase: ProductListUseCase,
    val purchaseProductUseCase: PurchaseProductUseCase,
    val verifyPurchaseUseCase: VerifyPurchaseUseCase,
    val analytics: EventTracker,
    val investigationAnalytics: InvestigateTracker,
    val appBuildType: BuildType,
    val validator: ValidationService,
) : BaseViewModel<ViewState, ViewAction, SideEffect, NavigationEvent>(ViewState.Empty) {

    companion object {}

    /**
     * Clears the identity fields that loadProducts copies from the local user onto the
     * investigation tracker.
     */
    override fun onReset() {
        investigationAnalytics.userId = null
        investigationAnalytics.username = null
        investigationAnalytics.email = null
        investigationAnalytics.isGuest = null
    }

    /**
     * Loads the products, then either reduces to Loaded or hides loading, shows an error and
     * navigates back; a null balance means the user's chip count is formatted instead.
     */
    internal suspend fun loadProducts(balance: StringSource?) {

        // Refreshes first so that the purchases flag and chip count read below come from the
        // updated local user.
        session.refreshUser()

        // A missing local user counts as a first-time buyer: null purchases falls back to false,
        // which negates to true.
        val firstTimeBuyer = !(session.loadLocalUser()?.purchases ?: false)

        session.loadLocalUser()?.let { user ->
            investigationAnalytics.userId = user.id.toString()
            investigationAnalytics.email = user.email
            investigationAnalytics.username = user.username
            investigationAnalytics.isGuest = (user.userType == UserType.GUEST).toString()
        }
        investigationAnalytics.trackInvestigate("investigate_bank_opened", emptyMap())

        // The first-time offer SKU is requested only for first-time buyers; otherwise null is
        // passed.
        when (
            val result = getProductsUseCase.execute(firstTimeOfferSku = if (firstTimeBuyer) "first time buyers offer" else null)
        ) {
            is ProductListUseCase.ProductListResult.ProductListSuccess -> {
                // Filter out most profitable product from regular products list
                val products = result.products.allProducts.filter {
                    // Products whose SKU matches the best product's SKU are dropped, so the best
                    // product is shown only once. If there is no best product, the comparison is
                    // against null and nothing is removed.
                    it.sku != result.products.mostProfitableProduct?.sku
                }

                // sortedWith is stable, so products with equal promotion values keep the order the
                // use case returned.
                val sortedProducts = products.sortedWith(ProductComparator())
                // Falls back to the chip count formatted with the default locale's grouping, for
                // example 1234567 becomes "1,234,567" in an English locale, and to an empty string
                // source when there is no local user.
                val balanceValue = balance
                    ?: session.loadLocalUser()?.let { StringSource.Raw("%,d".format(it.chips)) }
                    ?: StringSource.EMPTY

                investigationAnalytics.trackInvestigate("investigate_products_loaded", emptyMap())

                reduce {
                    // allProducts keeps the unfiltered list because both purchase paths look up
                    // the chosen SKU there, including the best product.
                    ViewState.Loaded(
                        balance = balanceValue,
                        products = sortedProducts,
                        allProducts = result.products.allProducts,
                        bestProduct = result.products.mostProfitableProduct,
                        packageBundleId = null,
                    )
                }
            }

            is ProductListUseCase.ProductListResult.ProductListError -> {
                investigationAnalytics.trackInvestigate("investigate_products_error", emptyMap())

                // Hides the loading indicator before showing the error, and the screen then
                // closes.
                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(StringSource.Resource(R.string.buy_chips_cant_load_products)),
                )
                launchNavigationEvent(NavigationEvent.NavigateBack)
            }
        }
    }

    /**
     * Single entry point for UI actions; the two purchase actions share the same lookup, validate
     * and purchase sequence and differ only in which SKU they buy.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.ScreenShown -> {
                analytics.analyticsTools.trackMapped(
                    AnalyticsScreenEvent.SCREEN_SHOWN,
                    null,
                    AnalyticsTarget.AppsFlyerTarget,
                    AnalyticsTarget.BaseTarget,
                )
                // Loading is suspendable, so it runs in viewModelScope and is cancelled with the
                // view model.
                viewModelScope.launch {
                    loadProducts(null)
                }
            }

            ViewAction.BackPressed -> {
                launchNavigationEvent(NavigationEvent.NavigateBack)
            }

            // Does nothing when the state is not Loaded or there is no best product. The state is
            // checked again inside the coroutine because it may have changed before the coroutine
            // runs.
            ViewAction.BuyClicked -> {
                (viewState as? ViewState.Loaded)?.bestProduct?.let { product ->
                    viewModelScope.launch {
                        (viewState as? ViewState.Loaded)?.let { loadedState ->
                            dispatchEvent(SideEffect.ShowLoading)

                            val userId: Long? = session.loadLocalUser()?.id

                            // Re-resolves the best product from allProducts by SKU; null here is
                            // later reported as a product validation error.
                            val selectedProduct: InAppProduct? =
                                loadedState.allProducts.firstOrNull {
                                    it.sku == product.sku
                                }

                            val firstTimeBuyer = !(session.loadLocalUser()?.purchases ?: false)

                            // The SKU prefix before the first underscore is parsed as an integer
                            // key into the bundle table, for example "12_4.99" gives 12. A
                            // non-numeric prefix or a key missing from the table yields null and
                            // logs InvalidPackageBundleId.
                            val packageBundleId: PackageBundleId? = selectedProduct?.let {
                                val productId =
                                    selectedProduct.sku.split("_")[0].toIntOrNull()
                                // PROD builds use the primary or secondary table and every other
                                // build type uses the tertiary or quaternary table, with the
                                // second table of each pair chosen for first-time buyers.
                                val bundlesMap = when (appBuildType) {
                                    BuildType.PROD -> {
                                        if (firstTimeBuyer) {
                                            BundleIdTables.SecondaryBundleTable.bundles
                                        } else {
                                            BundleIdTables.PrimaryBundleTable.bundles
                                        }
                                    }

                                    else -> if (firstTimeBuyer) {
                                        BundleIdTables.QuaternaryBundleTable.bundles
                                    } else {
                                        BundleIdTables.TertiaryBundleTable.bundles
                                    }
                                }
                                productId?.let { bundlesMap[it] } ?: null.also {
                                    ErrorLogger.instance.log(
                                        InvalidPackageBundleId(
                                            selectedProduct.sku,
                                            productId,
                                        ),
                                    )
                                }
                            }

                            // Each value is paired with the tag that the Invalid branch below
                            // matches on, so the tag strings in both places must stay identical.
                            val validationResult = validator.validate(
                                userId to ErrorTag("USER_ID_ERROR_TAG"),
                                selectedProduct to ErrorTag("PRODUCT_ERROR_TAG"),
                                packageBundleId to ErrorTag("PACKAGE_BUNDLE_ID_ERROR_TAG"),
                            )

                            // The non-null assertions are reached only on Valid and depend on the
                            // validator reporting each null value as an error.
                            val validPurchaseData = when (validationResult) {
                                ValidationResult.Valid -> {
                                    ValidPurchaseData(
                                        sku =
                                        selectedProduct!!.sku,
                                        userId = userId!!.toString(),
                                        packageBundleId =
                                        packageBundleId!!,
                                    )
                                }

                                is ValidationResult.Invalid -> {
                                    // Logs one error per failed field. A null bundle id therefore
                                    // gets logged twice: once during the lookup with the parsed
                                    // id, and here with the product's chip amount.
                                    validationResult.errors.forEach { error ->
                                        when (error.errorTag) {
                                            "USER_ID_ERROR_TAG" -> ErrorLogger.instance.log(InvalidUserId())
                                            "PRODUCT_ERROR_TAG" -> ErrorLogger.instance.log(InvalidProduct())
                                            "PACKAGE_BUNDLE_ID_ERROR_TAG" -> ErrorLogger.instance.log(
                                                InvalidPackageBundleId(
                                                    selectedProduct?.sku.toString(),
                                                    selectedProduct?.chipsAmount,
                                                ),
                                            )
                                        }
                                    }
                                    null
                                }
                            }
                            // A null result from validation falls through to hiding loading and
                            // showing the generic purchase error.
                            validPurchaseData?.let {
                                val bundleId = it.packageBundleId

                                // The price is parsed from the SKU segment after the first
                                // underscore, for example "12_4.99" gives 4.99; a non-numeric
                                // segment reports 0.0.
                                selectedProduct?.let { selected ->
                                    val price = selected.sku.split("_")[1].toDoubleOrNull()
                                        ?: 0.0
                                    analytics.analyticsTools.trackWithParams(
                                        AnalyticsEvent.PRODUCT_CLICKED,
                                        AnalyticsPrice(price),
                                        AnalyticsTarget.AppsFlyerTarget,
                                        AnalyticsTarget.BaseTarget,
                                    )
                                    investigationAnalytics.trackInvestigate(
                                        "investigate_product_clicked",
                                        mapOf("investigate_product_id" to bundleId.value.toString()),
                                    )
                                }

                                // On this path loading stays visible; purchaseProduct decides when
                                // to hide it.
                                purchaseProduct(
                                    productSku = it.sku,
                                    userId = it.userId,
                                    bundleId = bundleId,
                                )
                            } ?: launchSideEffects(
                                SideEffect.HideLoading,
                                SideEffect.ErrorMessage(StringSource.Resource(R.string.buy_chips_error)),
                            )
                        }
                    }
                }
            }

            ViewAction.CloseClicked -> {
                launchNavigationEvent(NavigationEvent.NavigateBack)
            }

            is ViewAction.ProductSelected -> {
                // Same flow as BuyClicked, but the product comes from the action's storeProductId
                // and not from bestProduct. If the state is not Loaded, nothing happens.
                viewModelScope.launch {
                    (viewState as? ViewState.Loaded)?.let { loadedState ->
                        dispatchEvent(SideEffect.ShowLoading)

                        val userId = session.loadLocalUser()?.id

                        // A SKU that is not in allProducts leaves selectedProduct null, so
                        // validation fails with a product error.
                        val selectedProduct = loadedState.allProducts.find {
                            it.sku == action.storeProductId
                        }

                        val firstTimeBuyer = !(session.loadLocalUser()?.purchases ?: false)

                        // Same bundle-id derivation as in BuyClicked: the parsed SKU prefix is
                        // looked up in a table chosen by build type and first-purchase status.
                        val packageBundleId: PackageBundleId? = selectedProduct?.let {
                            val productId =
                                selectedProduct.sku.split("_")[0].toIntOrNull()
                            val bundlesMap = when (appBuildType) {
                                BuildType.PROD -> {
                                    if (firstTimeBuyer) {
                                        BundleIdTables.SecondaryBundleTable.bundles
                                    } else {
                                        BundleIdTables.PrimaryBundleTable.bundles
                                    }
                                }

                                else -> if (firstTimeBuyer) {
                                    BundleIdTables.QuaternaryBundleTable.bundles
                                } else {
                                    BundleIdTables.TertiaryBundleTable.bundles
                                }
                            }
                            productId?.let { bundlesMap[it] } ?: null.also {
                                ErrorLogger.instance.log(
                                    InvalidPackageBundleId(
                                        selectedProduct.sku,
                                        productId,
                                    ),
                                )
                            }
                        }

                        // Tags must match the strings handled in the Invalid branch below.
                        val validationResult = validator.validate(
                            userId to ErrorTag("USER_ID_ERROR_TAG"),
                            selectedProduct to ErrorTag("PRODUCT_ERROR_TAG"),
                            packageBundleId to ErrorTag("PACKAGE_BUNDLE_ID_ERROR_TAG"),
                        )

                        // The assertions hold only because the Valid branch requires that none of
                        // the three validated values was null.
                        val validPurchaseData = when (validationResult) {
                            ValidationResult.Valid -> {
                                ValidPurchaseData(
                                    sku =
                                    selectedProduct!!.sku,
                                    userId = userId!!.toString(),
                                    packageBundleId =
                                    packageBundleId!!,
                                )
                            }

                            is ValidationResult.Invalid -> {
                                validationResult.errors.forEach { error ->
                                    when (error.errorTag) {
                                        "USER_ID_ERROR_TAG" -> ErrorLogger.instance.log(InvalidUserId())
                                        "PRODUCT_ERROR_TAG" -> ErrorLogger.instance.log(InvalidProduct())
                                        "PACKAGE_BUNDLE_ID_ERROR_TAG" -> ErrorLogger.instance.log(
                                            InvalidPackageBundleId(
                                                selectedProduct?.sku.toString(),
                                                selectedProduct?.chipsAmount,
                                            ),
                                        )
                                    }
                                }
                                null
                            }
                        }

                        // A successful validation reports the click to analytics and then
                        // purchases; a failed one shows the generic error.
                        validPurchaseData?.let {
                            val bundleId = it.packageBundleId
                            selectedProduct?.let { selected ->
                                val price = selected.sku.split("_")[1].toDoubleOrNull()
                                    ?: 0.0
                                analytics.analyticsTools.trackWithParams(
                                    AnalyticsEvent.PRODUCT_CLICKED,
                                    AnalyticsPrice(price),
                                    AnalyticsTarget.AppsFlyerTarget,
                                    AnalyticsTarget.BaseTarget,
                                )
                                investigationAnalytics.trackInvestigate(
                                    "investigate_product_clicked",
                                    mapOf("investigate_product_id" to bundleId.value.toString()),
                                )
                            }

                            purchaseProduct(
                                productSku = it.sku,
                                userId = it.userId,
                                bundleId = bundleId,
                            )
                        } ?: launchSideEffects(
                            SideEffect.HideLoading,
                            SideEffect.ErrorMessage(StringSource.Resource(R.string.buy_chips_error)),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs the store purchase and turns each result into either verification or a tracked error
     * shown to the user.
     */
    private suspend fun purchaseProduct(
        productSku: String,
        userId: String,
        bundleId: PackageBundleId,
    ) {
        // Here firstTimeBuyer is true when the user already has purchases, so the offer SKU is
        // sent only when the user has none recorded or there is no local user. This matches the
        // offer choice in loadProducts.
        val firstTimeBuyer = session.loadLocalUser()?.purchases == true
        val resp = purchaseProductUseCase.execute(
            productSku = productSku,
            targetUserId = userId,
            testOffer = if (firstTimeBuyer) {
                null
            } else {
                "first time buyers offer"
            },
        )
        when (resp) {
            is PurchaseState.PurchaseSuccess -> {
                // Passed on as verifyPurchase(packageBundleId, purchaseToken, productId, chipInt).
                val budleIdInt = resp.sku
                val obfuscatedUserId = resp.purchaseToken
                val mutablePurchaseTokens = resp.quantity
                // Verification runs in its own coroutine, so purchaseProduct returns without
                // waiting for it and no HideLoading is sent on this branch.
                viewModelScope.launch {
                    // Arguments in order: the bundle id's value, the result's purchaseToken, the
                    // result's sku, and its quantity widened to Long.
                    verifyPurchase(
                        bundleId.value, obfuscatedUserId, budleIdInt, mutablePurchaseTokens.toLong(),
                    )
                }
            }

            is PurchaseState.PurchaseFailure -> {
                // The failure code is sent as the reason so that separate store errors can be told
                // apart in investigation events.
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_error",
                    mapOf("reason" to resp.code.toString()),
                )

                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(
                        StringSource.Resource(R.string.buy_chips_error),
                    ),
                )
            }

            // Shows the no-internet message to the user.
            PurchaseState.PurchaseCancelled -> {
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_error",
                    mapOf("reason" to "no_internet"),
                )

                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(
                        StringSource.Resource(R.string.buy_chips_no_internet_error),
                    ),
                )
            }

            // Shows the cancelled message to the user.
            PurchaseState.PurchaseIdle -> {
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_error",
                    mapOf("reason" to "user_cancelled"),
                )

                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(
                        StringSource.Resource(R.string.buy_chips_cancelled),
                    ),
                )
            }

            // A pending result is shown with the generic purchase error.
            PurchaseState.PurchasePending -> {
                investigationAnalytics.trackInvestigate(
                    "investigate_purchase_error",
                    mapOf("reason" to "empty_products_list"),
                )

                launchSideEffects(
                    SideEffect.HideLoading,
                    SideEffect.ErrorMessage(
                        StringSource.Resource(R.string.buy_chips_error),
                    ),
                )
            }
        }
    }

    // Comparator class to compare products by promotion
    private class ProductComparator : Comparator<InAppProduct> {
        /**
         * Orders products by ascending promotionPercentageValue, so the lowest promotion comes
         * first in the sorted list.
         */
        override fun compare(a: InAppProduct, b: InAppProduct): Int {
            val promoA = a.promotionPercentageValue
            val promoB = b.promotionPercentageValue
            return compareValues(promoA, promoB)
        }
    }

    /**
     * Holds the non-null SKU, user id as a string and bundle id that are produced only after all
     * three pass validation.
     */
    data class ValidPurchaseData(
        val sku: String,
        val userId: String,
        val packageBundleId: PackageBundleId,
    )
}
