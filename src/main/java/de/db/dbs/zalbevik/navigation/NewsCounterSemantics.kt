/*
 * Singleton semantics block that sets the test tag "newsCounter", so UI tests can find the news
 * counter node by that tag.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object NewsCounterSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "newsCounter"
    }
}
