package app.ui

import androidx.compose.runtime.Composable

/**
 * The "More" menu's build-specific rows between news and FAQ. This is a release build
 * (DebugViewModel's build type), which adds none.
 */
@Composable
fun AdditionalMenuRows() {
}
