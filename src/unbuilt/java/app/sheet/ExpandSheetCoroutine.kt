/*
 * Waits for the given task and three CallTracker steps, then animates the panel to an anchor; the
 * request is passed to the callback whenever the panel ends up visible.
 */
package app.sheet

import androidx.lifecycle.o1_2
import app.compose.PanelState
import app.compose.SheetPosition
import app.compose.SheetSwipeState
import app.frames.CallTracker
import app.model.SheetRequest
import app.state.CallbackState
import app.tasks.Task
import app.tasks.TaskSupport
import app.ui.compose.ComposeUtils
import java.util.concurrent.CancellationException

suspend fun ExpandSheetCoroutine(scope: Task, sheetState: PanelState, onComplete: SheetRequest, state: CallbackState) {
    (scope as TaskSupport).join()
    try {
        for (i in 0 until 3) CallTracker.awaitNext(o1_2.r)

        val status = sheetState.anchors().values
        // HalfExpanded is preferred; with anchors Hidden and Expanded only, for example, the
        // target becomes Expanded.
        val newState = if (!status.contains(SheetPosition.HalfExpanded)) SheetPosition.Expanded else SheetPosition.HalfExpanded

        SheetSwipeState.animateTo(sheetState, newState)
    } catch (e: CancellationException) {
        // Cancellation is caught here, so it does not propagate, and the timed RegionFunction call
        // runs instead.
        ComposeUtils.runWithTimeout(800, RegionFunction(sheetState, null))
    } finally {
        if (sheetState.isVisible() || ComposeUtils.isTargetVisible(sheetState)) ComposeUtils.currentCallback(state).invoke(onComplete)
    }
}
