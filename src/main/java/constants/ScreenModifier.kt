package constants

import androidx.compose.ui.Modifier
import app.constants.AppConstants

/** The modifier the compiled destination lambdas hand their screens: AppConstants.baseModifier. */
val screenModifier: Modifier = AppConstants.baseModifier
