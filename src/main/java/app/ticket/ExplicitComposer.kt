package app.ticket

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs content with the composer a compiled-form caller hands over: a @Composable () -> Unit runs
 * as a function of the composer and the changed flags. The flags are forced (bit 0), as the
 * callers' restart lambdas force theirs.
 */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 1)
}

/** Whether the caller left parameter index to its default (bit index of the default mask). */
fun isDefault(defaultFlags: Int, index: Int): Boolean = (defaultFlags shr index) and 1 != 0
