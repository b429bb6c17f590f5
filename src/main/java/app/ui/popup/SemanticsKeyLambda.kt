/*
 * Semantics block marking a node as a popup; IsPopup takes Unit, so only its presence counts.
 */
package app.ui.popup

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties

object SemanticsKeyLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1[SemanticsProperties.IsPopup] = Unit
    }
}
