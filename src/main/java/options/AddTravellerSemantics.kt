/*
 * Supplies a fixed German content description to a semantics receiver, for use as a Compose
 * semantics block.
 */
package options

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object AddTravellerSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "Eine weitere Person mitnehmen"
    }
}
