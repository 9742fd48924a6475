// Stand-in for the Zendesk SDK (not served by the registry): com.zendesk.service.ErrorResponse.
package com.zendesk.service

class ErrorResponse(val reason: String, val status: Int = 0) {
    override fun toString() = "ErrorResponse($status, $reason)"
}
