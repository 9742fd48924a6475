/*
 * A store product reduced to its sku and its price as a string.
 */
package app.auth

data class InAppProductModel(
    val sku: String,
    val price: String
)
