/*
 * Draws the journey's entitlement string as a centred, full-width text inside a one-dp onSurface
 * border, padded by the theme's medium spacing, and draws nothing for a null or empty value.
 */
package app.entitlement

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ticketTitle
import app.theme2.appDimens

/** The journey's entitlement (the ticket's code) in a framed box; nothing while there is none. */
@Composable
fun EntitlementSection(entitlement: String?) {
    // isNullOrEmpty also smart-casts entitlement to a non-null String for the Text below, and an
    // empty string leaves no empty frame.
    if (entitlement.isNullOrEmpty()) return
    Text(
        text = entitlement,
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colors.onSurface)
            .padding(appDimens().spacingM),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.ticketTitle
    )
}
