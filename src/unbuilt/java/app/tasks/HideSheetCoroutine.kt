package app.tasks

import app.compose.PanelState
import app.compose.PanelValue
import app.compose.animatePanel

/**
 * Must run inside a coroutine; it moves the panel toward PanelValue.Hidden.
 */
suspend fun hideSheet(sheetState: PanelState) {
    sheetState.animatePanel(PanelValue.Hidden)
}
