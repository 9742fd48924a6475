package com.dalmefen.library.common.zendesk

import com.zendesk.service.ErrorResponse

/**
 * Reported when Zendesk cannot tell whether the device's requests were updated.
 */
class ZendeskRequestUpdateError(val error: ErrorResponse?) : Exception("Zendesk request updates failed: $error")
