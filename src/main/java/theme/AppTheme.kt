package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.theme2.AppFlavor
import app.theme2.ThemeSetup

/**
 * The app's theme for a flavor; ThemeSetup.AppTheme picks the flavor's colour scheme and dimensions.
 */
@Composable
fun AppTheme(flavor: AppFlavor, darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    ThemeSetup.AppTheme(flavor, darkTheme, content as (Composer, Int) -> Unit, currentComposer, 0, 0)
}
