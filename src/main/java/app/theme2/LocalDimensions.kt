package app.theme2

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The spacings the history pages and the navigation screens read as LocalDimensions.current. */
class LocalDimensionValues(unit: Dp) {
    val contentTopPadding = unit * 6
    val horizontalPadding = unit * 4
    val cardSpacing = unit * 2
    val iconSize = unit * 6
    val iconPadding = unit
}

val LocalDimensions = staticCompositionLocalOf { LocalDimensionValues(DimensionConstants.unit.dp) }
