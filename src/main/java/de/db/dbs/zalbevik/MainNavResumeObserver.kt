/*
 * Refreshes view-model data and drives the config refresh timer from lifecycle events. On resume
 * it launches notification and journey-status updates, sets the shared flag and starts the timer.
 * On stop it clears the flag and ends the timer.
 */
package de.db.dbs.zalbevik

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.AppLogger

internal class MainNavResumeObserver(
    private val vm: MainViewModel,
    private val isChangingConfigurations: MutableState<Boolean>,
    private val configTimer: ConfigRefreshTimer,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Each update runs in its own coroutine in the view-model scope, so the two run
            // independently and outlive the observer until the view model is cleared.
            vm.viewModelScope.launch {
                vm.updateNotifications()
            }

            vm.viewModelScope.launch {
                vm.updateJourneyStatus()
            }
            isChangingConfigurations.value = true
            configTimer.start()
        }
        // Pause is not handled, so the timer keeps running while the activity is paused but still
        // visible.
        if (event == Lifecycle.Event.ON_STOP) {
            AppLogger.logger.debug("Stopping refreshing ApplicationConfig")
            isChangingConfigurations.value = false
            // onFinish is called before cancel.
            configTimer.onFinish()
            configTimer.cancel()
        }
    }
}
