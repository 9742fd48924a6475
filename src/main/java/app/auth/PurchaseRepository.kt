/*
 * Sends a purchase receipt to the data source for verification and reduces the response to a
 * Result that carries no payload.
 */
package app.auth

import app.data.mapper.VoidResponseMapper
import app.models.VerifyReceiptModel
import com.dalmefen.libraries.network.dto.VerifyReceiptDto
import com.dalmefen.libraries.network.source.PurchaseDataSource

class PurchaseRepository(
    private val dataSource: PurchaseDataSource,
    private val mapper: VoidResponseMapper
) {
    suspend fun verifyReceipt(model: VerifyReceiptModel): Result<Unit> {
        // packageBundleId is unwrapped to its raw value for the DTO, while productId and
        // purchaseToken pass through unchanged.
        val result = dataSource.verifyReceipt(
            VerifyReceiptDto(
                packageBundleId = model.packageBundleId.value,
                productId = model.productId,
                purchaseToken = model.purchaseToken
            )
        )

        return mapper.map(result)
    }
}
