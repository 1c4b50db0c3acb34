/*
 * Returns the connectivity manager's active network, or null when none is connected.
 */
package network

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.activeNetwork(): Network? {
    return this.activeNetwork
}
