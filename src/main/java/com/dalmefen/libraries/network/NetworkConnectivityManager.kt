/*
 * Reports internet reachability two ways: a one-shot check of the active network, and a cold flow
 * driven by the system's default-network callbacks, both using one ConnectivityManager.
 */
package com.dalmefen.libraries.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkConnectivityManager(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Returns false when there is no active network or it has no capabilities; INTERNET is
     * checked, but validation is not.
     */
    fun isNetworkAvailable(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * Starts with the current state, then follows the default network's callbacks.
     */
    val networkState: Flow<NetworkState> = callbackFlow {
        // Sent before registering, so a collector gets a first value even if no callback fires.
        trySend(if (isNetworkAvailable()) NetworkState.Available else NetworkState.Unavailable)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkState.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(NetworkState.ConnectionPoor)
            }

            override fun onLost(network: Network) {
                trySend(NetworkState.ConnectionLost)
            }

            override fun onUnavailable() {
                trySend(NetworkState.Unavailable)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Unregisters when collection ends; each new collector registers its own callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
