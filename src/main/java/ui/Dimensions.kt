package ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the check-in slider (gc.CheckInBox): its track card and its thumb. */
class Dimensions(
    val cardElevation: Dp = 4.dp,
    val sliderBorderWidth: Dp = 2.dp,
    val sliderThumbExtraSize: Dp = 8.dp,
    val sliderIconSize: Dp = 32.dp,
)

private val defaultDimensions = Dimensions()

/** The dimensions the check-in slider is drawn with. */
fun dimensions(): Dimensions = defaultDimensions
