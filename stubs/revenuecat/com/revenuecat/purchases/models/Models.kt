// Stand-in for RevenueCat (a billing service that cannot be reached here): the product and
// transaction values.
package com.revenuecat.purchases.models

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProduct(val id: String, val price: Price)

class StoreTransaction(val productIds: List<String>, val purchaseToken: String, val orderId: String?)
