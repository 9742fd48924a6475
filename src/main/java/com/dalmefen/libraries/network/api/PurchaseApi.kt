/*
 * Posts a VerifyReceiptDto to the Android receipts endpoint; the Unit response type means the
 * caller uses only the call's outcome.
 */
package com.dalmefen.libraries.network.api

import com.dalmefen.libraries.network.NetworkResponse
import com.dalmefen.libraries.network.dto.VerifyReceiptDto
import retrofit2.http.Body
import retrofit2.http.POST

interface PurchaseApi {

    @POST("api/v2/android_receipts")
    suspend fun verifyReceipt(@Body body: VerifyReceiptDto): NetworkResponse<Unit>
}
