/*
 * Draws an icon button for an action only when enabled, padded at its end, with the label and
 * flags passed to ActionLambda as its content.
 */
package app.defaults

import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.LocalAppTheme
import app.zalbevik.ui.ActionLambda

class ActionButtonContent(
    private val label: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {

    @Composable
    fun Content() {
        if (enabled) {
            // Keyed on onClick, so the wrapping lambda is rebuilt only when a different callback
            // arrives.
            val onClickAction = remember(onClick) { { onClick() } }
            val appTheme = LocalAppTheme.current
            IconButton(
                onClick = onClickAction,
                modifier = Modifier.padding(end = Dimens.ActionEndPadding),
                content = ActionLambda(label, defaultFlags, changedFlags),
            )
        }
    }
}
