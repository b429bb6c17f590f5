package app.ticket2

import app.compose.PanelController
import app.compose.PanelState
import app.compose.PanelValue

/**
 * Animates the panel to Hidden; callable only from a coroutine.
 */
suspend fun sessionHider(session: PanelState) {
    PanelController.animateTo(session, PanelValue.Hidden)
}
