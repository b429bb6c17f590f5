@file:JvmName("ThemeColors")

package app.theme2

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Color.Unspecified as the packed long that Java callers hold. */
val unspecified: Long
    get() = Color.Unspecified.value.toLong()

/** material Colors from packed colour longs (the Java side of the Colors constructor). */
fun colors(
    primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
    error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long, isLight: Boolean
): Colors = Colors(
    Color(primary.toULong()), Color(primaryVariant.toULong()), Color(secondary.toULong()), Color(secondaryVariant.toULong()),
    Color(background.toULong()), Color(surface.toULong()), Color(error.toULong()), Color(onPrimary.toULong()),
    Color(onSecondary.toULong()), Color(onBackground.toULong()), Color(onSurface.toULong()), Color(onError.toULong()), isLight
)
