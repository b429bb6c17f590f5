/*
 * Copies one device setting into a Compose boolean state, chosen by stateType: 0 for whether the
 * GPS provider is enabled, 1 for battery saver, and any other value for airplane mode. As an
 * (Intent) -> Unit callback, each call ignores the intent and reads the setting again. updateState
 * can also be called directly to set the first value before any intent arrives.
 */
package de.db.dbs.zalbevik.navigation

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.MutableState

class DeviceStateObserver(
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val stateType: Int
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        updateState()
    }

    fun updateState() {
        when (stateType) {
            0 -> {
                val locationManager = context.getSystemService("location") as LocationManager
                state.value = locationManager.isProviderEnabled("gps")
            }
            1 -> {
                val powerManager = context.getSystemService("power") as PowerManager
                state.value = powerManager.isPowerSaveMode
            }
            else -> {
                // The setting is read as an int, and only the value 1 counts as on.
                state.value =
                    Settings.System.getInt(context.contentResolver, "airplane_mode_on") == 1
            }
        }
    }
}
