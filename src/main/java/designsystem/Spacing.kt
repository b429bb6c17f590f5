package designsystem

import androidx.compose.material.MaterialTheme
import app.theme2.appDimens

/** The spacings the route screen reads off MaterialTheme: the app's screen dimens (app.theme2) under these names. */
object Spacing {
    val small get() = appDimens().spacingS
    val medium get() = appDimens().spacingMedium
    val large get() = appDimens().spacingLarge
    val screenPadding get() = appDimens().screenPadding
    val sheetCorner get() = appDimens().spacingM
}

val MaterialTheme.spacing: Spacing
    get() = Spacing
