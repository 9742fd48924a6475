package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json as j_2

/**
 * All three fields are required; packageBundleId is an Int, unlike the two string IDs.
 */
data class VerifyReceiptDto(
    @j_2(name = "package_bundle_id")
    val packageBundleId: Int,
    @j_2(name = "product_id")
    val productId: String,
    @j_2(name = "purchase_token")
    val purchaseToken: String,
)
