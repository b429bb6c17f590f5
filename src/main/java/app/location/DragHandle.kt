/*
 * Draws the grab bar as a 32 by 4 dp box with a 2 dp corner radius, filled with onSurface at 40
 * percent alpha; the caller's modifier is applied ahead of the size.
 */
package app.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The grab bar at the top of a bottom sheet. */
@Composable
fun DragHandle(modifier: Modifier = Modifier) {
    Box(modifier.size(32.dp, 4.dp).background(MaterialTheme.colors.onSurface.copy(alpha = 0.4f), RoundedCornerShape(2.dp)))
}
