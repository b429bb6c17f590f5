package theme

import androidx.compose.ui.unit.dp
import app.theme2.DimensionConstants

/** The tutorial sheet's spacings, as multiples of DimensionConstants.unit. */
object AppDimens {
    /** Room kept under the pager for the page indicator. */
    val sheetBottomPadding = (DimensionConstants.unit * 12).dp
    val indicatorPadding = (DimensionConstants.unit * 4).dp
    val indicatorSpacing = (DimensionConstants.unit * 2).dp
}
