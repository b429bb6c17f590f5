package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import app.theme2.AppTypography
import app.theme2.ScreenDimens
import app.theme2.appDimens

/** The app's spacings for screens that read them off AppTheme; the same as app.theme2.appDimens(). */
object AppTheme {
    val dimensions: ScreenDimens
        get() = appDimens()
    val dimens: ScreenDimens
        get() = appDimens()
}

/** A hint or notice line, set like the subtitle style. */
val Typography.hint: TextStyle
    get() = AppTypography.subtitleStyle(this)

/** A profile section's headline, set like the title style. */
val Typography.sectionHeadline: TextStyle
    get() = AppTypography.titleStyle(this)

/** A profile section's text, set like the body style. */
val Typography.sectionBody: TextStyle
    get() = AppTypography.bodyBaseStyle(this)
