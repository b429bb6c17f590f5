package app.palette

import androidx.compose.ui.graphics.Color

/** Fixed colours that composables read outside the theme. */
object AppColors {
    /** The selected tab's underline: the base palette's primary green. */
    val tabIndicator = Color(0xFF66A558)
}
