package app.theme2

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacings the sheets and screens read through appDimens(), as multiples of DimensionConstants.unit. */
class ScreenDimens(unit: Dp) {
    val spacingS = unit * 2
    val spacingM = unit * 4
    val contentSpacing = unit * 4
    val screenPadding = unit * 4
    val headlinePadding = unit * 2
    val headlineTopSpacing = unit * 6
    val headerTopSpacing = unit * 8
    val headerBottomSpacing = unit * 4
    val iconBottomPadding = unit * 6
    val iconSize = unit * 30
    val topSpacing = unit * 6
    val textPadding = unit * 4
    val fieldPadding = unit * 4
    val fieldSpacing = unit * 4
    val buttonSpacing = unit * 2
    val spacingMedium = unit * 4
    val spacingLarge = unit * 6
    val sheetOffsetAlt = unit * 12
    /** The profile screen's close button sits this far up and to the start; its headline moves up beside it. */
    val closeButtonOffset = unit * 3
    val headlineOffset = unit * 9
    /** A profile section's padding, the room kept clear for its edit button and that button's shift to the end. */
    val sectionPadding = unit * 4
    val contentPadding = unit * 4
    val buttonSpace = unit * 12
    val editButtonSpace = unit * 12
    val buttonOffsetX = unit * 3
    val editButtonOffset = unit * 3
}

private val screenDimens = ScreenDimens(DimensionConstants.unit.dp)

fun appDimens(): ScreenDimens = screenDimens

/** The same spacings, read off MaterialTheme. */
val MaterialTheme.dimens: ScreenDimens
    get() = appDimens()
