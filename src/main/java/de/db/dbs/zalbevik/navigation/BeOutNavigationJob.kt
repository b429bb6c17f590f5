/*
 * Coroutine job that checks once whether the journey state is ON_BE_OUT and, if so, waits one
 * second and opens the be-out screen. A state change during that wait does not stop the
 * navigation.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import de.db.dbs.traviolib.api.v1.model.JourneyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BeOutNavigationJob(
    private val navController: NavController,
    private val journeyState: State<JourneyState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (this.journeyState.value == JourneyState.ON_BE_OUT) {
            delay(1000)
            navController.navigate(NavigationScreen.BeOutScreen.route)
        }
    }
}
