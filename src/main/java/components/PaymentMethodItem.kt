/*
 * Two small composables: a full-width clickable row that shows a payment method's icon and label,
 * and an icon button showing the back arrow. Neither keeps state; both only report clicks through
 * the callback they are given.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One selectable payment method: its icon (tinted with [colorFilter] when given) and [label]; a click runs [onClick]. */
@Composable
fun PaymentMethodItem(iconRes: Int, labelRes: Int, label: String, colorFilter: ColorFilter?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(labelRes),
            modifier = Modifier.size(32.dp).padding(end = 8.dp),
            colorFilter = colorFilter,
        )
        Text(text = label)
    }
}

/** The back arrow at the top of a screen. */
@Composable
fun BackButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The description is fixed text here, not a string resource, so it does not follow the
        // device language.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
    }
}
