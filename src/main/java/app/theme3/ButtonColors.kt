package app.theme3

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Background of a disabled button, the palette's light gray. */
val Colors.disabledButtonBackground: Color
    get() = Color(ExtendedPalette.lightGray.toULong())
