/*
 * Declares receipt verification, whose Unit result means the reply body is not used.
 */
package com.dalmefen.libraries.network.source

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.VerifyReceiptDto

interface PurchaseDataSource {
    suspend fun verifyReceipt(body: VerifyReceiptDto): NetworkResponse<Unit>
}
