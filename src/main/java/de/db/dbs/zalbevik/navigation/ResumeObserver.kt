/*
 * Reacts to each resume of the lifecycle it observes by starting a journey sync, updating the
 * battery optimization flag that the check-in screens read, and refreshing the news view model.
 * All other lifecycle events are ignored.
 */
package de.db.dbs.zalbevik.navigation

import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.checkin4.CheckInViewModel
import app.checkin4.SyncJourneyCoroutine
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import app.news.NewsViewModel

class ResumeObserver(
    private val viewModel: CheckInViewModel,
    private val context: Context,
    private val callback: NewsViewModel,
    private val batteryOptimizationState: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {

            Logger.log("syncJourneyState()")
            // The sync runs in the view model's scope and is not awaited, so the steps below do
            // not depend on it finishing.
            viewModel.viewModelScope.launch(block = SyncJourneyCoroutine(viewModel, null))

            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager

            val isIgnoring =
                powerManager.isIgnoringBatteryOptimizations(context.packageName)

            // true while battery optimizations still apply to the app
            batteryOptimizationState.value = !isIgnoring

            callback.refresh()


        }
    }
}
