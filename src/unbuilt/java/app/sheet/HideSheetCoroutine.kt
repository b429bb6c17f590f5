package app.sheet

import app.compose.AnimateToAction
import app.compose.PanelState
import app.compose.SheetPosition
import app.state.ComposeState

suspend fun HideSheetCoroutine(
    panelState: PanelState,
    visibleState: ComposeState<Boolean>
) {
    // Set before the animation starts, so it stays set even if the hide is cancelled.
    visibleState.value = true

    panelState.mutator.mutate(AnimateToAction(panelState, SheetPosition.Hidden))
}
