/*
 * Draws the confirmation row of a check-in and plays a short animation on the caller's two
 * Animatables when it is tapped. Only when that animation ends is checkedIn called. The coroutine
 * runs in a scope tied to this composable. The mark reads the Animatables' current values, so each
 * frame follows the running animation. Because the caller owns the Animatables, it can also read
 * or reset them.
 */
package app.checkin

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.theme2.AppTypography
import app.theme2.appDimens
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.launch

/**
 * The checked-in box's content: the check mark of size contentSize and the label. A tap pulses the
 * mark (scale), slides it along (offset) and back, then hands on to checkedIn.
 */
@Composable
fun CheckedInContent(
    contentSize: Dp,
    scale: Animatable<Float, AnimationVector1D>,
    offset: Animatable<Float, AnimationVector1D>,
    checkedIn: () -> Unit
) {
    // This scope is cancelled when the content leaves composition, and that stops a running
    // sequence before checkedIn is reached.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.secondary, CircleShape)
            .clickable {
                // Each animateTo suspends until its target is reached, so checkedIn fires only
                // after the mark is back at scale 1. A tap during a running sequence starts a new
                // animateTo on the same Animatable. That cancels the earlier one, so the earlier
                // coroutine ends without calling checkedIn.
                scope.launch {
                    scale.animateTo(0.9f)
                    // The target is the size in dp as a plain number, and graphicsLayer later
                    // multiplies it by density. For example, contentSize 40.dp gives 20, which
                    // becomes 60 px at density 3.
                    offset.animateTo(contentSize.value / 2)
                    offset.animateTo(0f)
                    scale.animateTo(1f)
                    checkedIn()
                }
            }
            .padding(appDimens().spacingS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The scale and offset are read inside graphicsLayer, so their changes redraw only this
        // layer instead of recomposing the Row.
        Box(
            Modifier
                .size(contentSize)
                .graphicsLayer { scaleX = scale.value; scaleY = scale.value; translationX = offset.value * density }
                .background(MaterialTheme.colors.primary, CircleShape)
        )
        Text(
            stringResource(R.string.checked_in_label),
            Modifier.padding(horizontal = appDimens().spacingM),
            color = MaterialTheme.colors.onSecondary,
            style = AppTypography.titleStyle(MaterialTheme.typography)
        )
    }
}
