package de.db.dbs.zalbevik.common.composable.component.permission

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Reports each change of the validated internet connection to onChange. */
class ConnectivityCallback(private val onChange: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = onChange(true)

    override fun onLost(network: Network) = onChange(false)
}

/** Whether the active network has validated internet access. */
fun isConnected(connectivityManager: ConnectivityManager): Boolean {
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
