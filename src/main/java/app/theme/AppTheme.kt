package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme2.AppTypography
import app.theme2.ScreenDimens
import app.theme2.appDimens

/** The app's spacings for screens that read them off AppTheme; the same as app.theme2.appDimens(). */
object AppTheme {
    val dimensions: ScreenDimens
        get() = appDimens()

    /** The theme's typography, the one MaterialTheme holds. */
    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography

    /** The theme's colours, the ones MaterialTheme holds. */
    val colors: Colors
        @Composable @ReadOnlyComposable get() = MaterialTheme.colors

    val dimens: ScreenDimens
        get() = appDimens()
}

/** The same spacings as a composition local, for screens that read LocalDimens.current. */
val LocalDimens = staticCompositionLocalOf { appDimens() }

/** The same spacings for screens that read them through currentDimens(). */
fun currentDimens(): ScreenDimens = appDimens()

/** A hint or notice line, set like the subtitle style. */
val Typography.hint: TextStyle
    get() = AppTypography.subtitleStyle(this)

/** The ticket's headline. */
val Typography.ticketTitle: TextStyle
    get() = AppTypography.titleStyle(this)

/** The ticket's line under the headline. */
val Typography.ticketSubtitle: TextStyle
    get() = AppTypography.captionStyle(this)

/** A title line. */
val Typography.titleStyle: TextStyle
    get() = AppTypography.titleStyle(this)

/** The check-in animation's status line. */
val Typography.checkInStatus: TextStyle
    get() = AppTypography.buttonStyle(this)

/** The text colour on the surface. */
val Colors.textPrimary: Color
    get() = onSurface

/** The check-in animation's status line colour: it stands on the animation's dark background. */
val Colors.checkInStatusText: Color
    get() = Color.White

/** A profile section's headline, set like the title style. */
val Typography.sectionHeadline: TextStyle
    get() = AppTypography.titleStyle(this)

/** A profile section's text, set like the body style. */
val Typography.sectionBody: TextStyle
    get() = AppTypography.bodyBaseStyle(this)
