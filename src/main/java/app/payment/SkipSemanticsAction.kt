package app.payment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * The semantics of the skip button.
 */
val SkipSemanticsAction: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "Überspringen"
}
