/*
 * Receipt verification payload: package bundle id, purchase token and product id together.
 */
package app.models

data class VerifyReceiptModel(
        val packageBundleId: PackageBundleId,
        val purchaseToken: String,
        val productId: String
)
