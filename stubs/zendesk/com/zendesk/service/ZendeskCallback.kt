// Stand-in for the Zendesk SDK (not served by the registry): com.zendesk.service.ZendeskCallback.
package com.zendesk.service

abstract class ZendeskCallback<T> {
    abstract fun onSuccess(result: T?)

    abstract fun onError(error: ErrorResponse?)
}
