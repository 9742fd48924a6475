/*
 * Either a failure with its exception, or optional raw text.
 */
package com.dalmefen.libraries.network.serversideevent

sealed class SSEConnectionResult {
    class Error(val exception: Exception) : SSEConnectionResult()
    data class Data(val data: String? = null) : SSEConnectionResult()
}
