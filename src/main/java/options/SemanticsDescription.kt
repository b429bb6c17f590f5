/*
 * Sets an accessibility content description on a Compose semantics receiver, and the companion
 * exposes one shared instance so callers reuse it instead of allocating a new lambda.
 */
package options

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsDescription : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(`$this$semantics`: SemanticsPropertyReceiver) {
        `$this$semantics`.contentDescription = "Keine Person mitnehmen"
    }

    companion object {
        @JvmField
        val INSTANCE = SemanticsDescription()
    }
}
