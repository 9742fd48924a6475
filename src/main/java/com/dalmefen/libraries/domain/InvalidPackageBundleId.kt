/*
 * Exception whose message names a sku and chips amount that have no bundle id.
 */
package com.dalmefen.libraries.domain

class InvalidPackageBundleId(sku: String, chipsAmount: Int?) : Exception("Provided sku $sku with chips amount $chipsAmount can not be mapped to package bundle id.")
