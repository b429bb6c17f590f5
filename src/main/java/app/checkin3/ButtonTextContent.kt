package app.checkin3

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme2.AppTypography

/** A menu entry's or button's label, in the app's body style. */
@Composable
fun ButtonTextContent(text: String) {
    Text(text = text, style = AppTypography.bodyBaseStyle(MaterialTheme.typography))
}
