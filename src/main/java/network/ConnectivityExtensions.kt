/*
 * Thin wrappers over ConnectivityManager and NetworkCapabilities calls for reading a network's
 * capabilities and removing a registered callback.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilities(network: Network?): NetworkCapabilities? =
    getNetworkCapabilities(network)

/**
 * The member hasCapability takes precedence over this extension, so the call inside reaches the
 * platform method.
 */
fun NetworkCapabilities.hasCapability(cap: Int): Boolean =
    this.hasCapability(cap)

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
