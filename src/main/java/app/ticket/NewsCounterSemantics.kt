/*
 * Semantics block that gives the node it is applied to the fixed content description newsCounter.
 */
package app.ticket

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

object NewsCounterSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "newsCounter"
    }
}
