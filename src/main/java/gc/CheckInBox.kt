/*
 * Draws a pill-shaped check-in track with a round thumb that the user drags to the right, and
 * calls onCheckIn when a drag ends far enough along. The thumb position lives in offset and the
 * label's fade lives in progress. While dragging, SliderDragHandler moves offset and recomputes
 * progress. When the drag stops, CheckInSliderReset either springs the thumb back and restores
 * progress to 1, or moves the thumb to the end, sets triggered and fires onCheckIn.
 */
package gc

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.db.dbs.zalbevik.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import ui.dimensions
import kotlin.math.roundToInt

/**
 * This composable moves both animatables but never creates them, so their starting values come
 * from the caller; the label is fully visible only while progress is 1.
 */
@Composable
fun CheckInBox(
    size: Float,
    offset: Animatable<Float, AnimationVector1D>,
    progress: Animatable<Float, AnimationVector1D>,
    onCheckIn: () -> Unit,
) {
    // BoxWithConstraints to manage the size and position of the slider
    BoxWithConstraints {
        // The available width in pixels minus three times size, as a Double; for example, maxWidth
        // 1000 and size 56 give 832, which makes the threshold below 707.2. Drag deltas are
        // applied only while the thumb would stay within 0..maxOffset.
        val maxOffset = constraints.maxWidth - size * 3.0
        // Dragging past this point completes the check-in
        val threshold = maxOffset * 0.85

        // RoundedCornerShape(50) rounds each corner by half the height, giving a pill shape; the
        // track is declared before the thumb Box, so it is drawn underneath it.
        Card(
            modifier = Modifier.fillMaxWidth().height(size.dp),
            shape = RoundedCornerShape(50),
            elevation = dimensions().cardElevation,
        ) {
            // Display the check-in button with the current check-in state
            CheckInButtonContent(size, progress)
        }

        // Drag deltas arrive outside a coroutine, so each snap is launched in this scope, which is
        // cancelled when this composable leaves the composition.
        val scope = rememberCoroutineScope()
        // Set to true once a drag ends past the threshold; after that, SliderDragHandler ignores
        // every drag delta for as long as this state is remembered.
        val triggered = remember { mutableStateOf(false) }

        // Draggable slider for checking in the passenger
        Box(
            modifier = Modifier
                .testTag("CheckInBox")
                .draggable(
                    state = rememberDraggableState(
                        // Moves the slider while dragging; onCheckIn fires when the drag stops past the threshold
                        onDelta = SliderDragHandler(
                            offset,
                            maxOffset,
                            scope,
                            triggered,
                            progress
                        )
                    ),
                    orientation = Orientation.Horizontal,
                    onDragStopped = CheckInSliderReset(
                        offset,
                        threshold,
                        progress,
                        maxOffset,
                        onCheckIn,
                        triggered
                    )
                )
                .offset { IntOffset(offset.value.roundToInt(), 0) },
            contentAlignment = Alignment.TopStart,
        ) {
            // The thumb is a surface-coloured circular border around a 1 dp gap, inside which a
            // primary-coloured disc of size.dp plus the extra thumb size is filled.
            Box(
                modifier = Modifier.border(dimensions().sliderBorderWidth, MaterialTheme.colors.surface, CircleShape)
                    .padding(1.dp)
                    .background(MaterialTheme.colors.primary, CircleShape)
                    .size(size.dp + dimensions().sliderThumbExtraSize),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is tinted with onSecondary and centred in the disc by the surrounding
                // Box's contentAlignment.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_in_slider),
                    contentDescription = "checkinButton",
                    modifier = Modifier.size(dimensions().sliderIconSize),
                    tint = MaterialTheme.colors.onSecondary,
                )
            }
        }
    }
}
