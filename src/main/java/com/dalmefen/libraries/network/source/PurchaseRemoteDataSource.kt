/*
 * Forwards receipt verification to PurchaseApi without changing the request body or the response.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.api.PurchaseApi
import com.dalmefen.libraries.network.dto.VerifyReceiptDto

class PurchaseRemoteDataSource(
    private val purchaseApi: PurchaseApi
) : PurchaseDataSource {

    /**
     * The return type is written out here instead of being inferred from the API call.
     */
    override suspend fun verifyReceipt(body: VerifyReceiptDto): NetworkResponse<Unit> {
        return purchaseApi.verifyReceipt(body)
    }
}
