/*
 * Four singleton connectivity states; being sealed, a when over them needs no else branch.
 */
package com.dalmefen.libraries.network

sealed class NetworkState {
    object Unavailable : NetworkState()
    object Available : NetworkState()
    object ConnectionPoor : NetworkState()
    object ConnectionLost : NetworkState()
}
