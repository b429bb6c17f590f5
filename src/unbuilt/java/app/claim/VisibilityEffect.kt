package app.claim

import app.compose.PanelAnimator
import app.compose.PanelState
import app.compose.PanelValue

class VisibilityEffect(private val visibility:PanelState){
    /**
     * Suspending, so it must run in a coroutine. It always targets Hidden.
     */
    suspend operator fun invoke(){
        PanelAnimator.animateTo(visibility, PanelValue.Hidden)}}
