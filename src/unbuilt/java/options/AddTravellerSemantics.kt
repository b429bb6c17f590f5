package options

import app.functions.Callback
import app.semantics.SemanticsPropertyReceiver
import app.semantics.setContentDescription

/**
 * Sets a fixed content description that accessibility services announce for this element.
 */
internal object AddTravellerSemantics : Callback<SemanticsPropertyReceiver> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        setContentDescription(receiver, "Eine weitere Person mitnehmen")
    }
}
