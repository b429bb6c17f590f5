/*
 * Singleton semantics block that sets a node's accessibility content description to a fixed German
 * label for choosing first class.
 */
package options

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlin.jvm.internal.Lambda

object Class1SemanticsLambda : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "1. Klasse auswählen"
    }
}
