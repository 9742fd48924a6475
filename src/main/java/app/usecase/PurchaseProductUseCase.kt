package app.usecase

import app.auth.PaymentRepository
import app.auth.PurchaseResult

/**
 * Buys one product through the store; testOffer names the store offering the product is taken
 * from (null: the standard one).
 */
class PurchaseProductUseCase(private val repository: PaymentRepository) {

    suspend fun execute(productSku: String, targetUserId: String, testOffer: String?): PurchaseResult =
        repository.purchaseProduct(sku = productSku, oldSku = testOffer ?: "standard", userId = targetUserId)
}
