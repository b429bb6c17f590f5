package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Headline of a screen (the payment methods' title). */
val Typography.headlineStyle: TextStyle
    get() = headlineSmall.copy(fontWeight = FontWeight.Bold)
