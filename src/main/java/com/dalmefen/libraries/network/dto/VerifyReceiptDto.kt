/*
 * Numeric bundle id, product id and purchase token, which Moshi serializes under snake_case JSON
 * keys.
 */
package com.dalmefen.libraries.network.dto

import com.squareup.moshi.Json

data class VerifyReceiptDto(
    @Json(name = "package_bundle_id")
    val packageBundleId: Int,
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "purchase_token")
    val purchaseToken: String,
)
