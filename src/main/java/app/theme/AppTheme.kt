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
}

/** A hint or notice line, set like the subtitle style. */
val Typography.hint: TextStyle
    get() = AppTypography.subtitleStyle(this)
