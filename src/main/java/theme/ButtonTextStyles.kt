package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title part of a button label (the check-in slider's "check in"). */
val Typography.buttonTitle: TextStyle
    get() = button.copy(fontWeight = FontWeight.Bold, fontSize = 16.sp)

/** Hint part of a button label, after the title. */
val Typography.buttonSubtitle: TextStyle
    get() = button.copy(fontWeight = FontWeight.Normal, fontSize = 12.sp)
