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
}

private val screenDimens = ScreenDimens(DimensionConstants.unit.dp)

fun appDimens(): ScreenDimens = screenDimens

/** The same spacings, read off MaterialTheme. */
val MaterialTheme.dimens: ScreenDimens
    get() = appDimens()
