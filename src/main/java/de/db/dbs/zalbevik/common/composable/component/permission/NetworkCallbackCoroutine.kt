/*
 * A producer body that turns connectivity into a stream of Booleans. It registers a network
 * callback, emits the current state once and then suspends until the collector closes the channel.
 * At that point the callback is unregistered.
 */
package de.db.dbs.zalbevik.common.composable.component.permission

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

suspend fun NetworkCallbackCoroutine(context: Context, scope: ProducerScope<Boolean>) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Forwards every connectivity change reported by the callback into the flow
    val callback = ConnectivityCallback({ connected: Boolean ->
        scope.launch {
            LocationEmitCoroutine(scope, connected)
        }
    })

    // Only networks that offer internet access and have been validated by the system are matched.
    connectivityManager.registerNetworkCallback(
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build(),
        callback,
    )

    val connected = isConnected(connectivityManager)

    scope.launch {
        BooleanEmitCoroutine(scope, connected)
    }

    // This must stay last. It keeps the callback registered for as long as the flow is collected.
    scope.awaitClose {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
