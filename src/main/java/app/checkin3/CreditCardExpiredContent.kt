/*
 * Lays out a notice with a drag handle, a headline, an icon, a body text built from the state and
 * two full-width buttons. Both buttons only hand control back to the caller through onPay and
 * onBack. The only data read from state is cardInfo.value. Horizontal padding and every vertical
 * gap come from appDimens(), so spacing changes belong there.
 */
package app.checkin3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.location.DragHandle
import app.theme2.appDimens
import app.theme2.bodyStyle
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R

@Composable
fun CreditCardExpiredContent(
    onPay: () -> Unit,
    onBack: () -> Unit,
    state: CreditCardExpiredState
) {
    // Only start and end padding are set here. The top and bottom gaps come from the explicit
    // spacingM spacers at the start and end of the column.
    Column(
        modifier = Modifier.padding(start = appDimens().spacingM, end = appDimens().spacingM)
    ) {
        Spacer(modifier = Modifier.height(appDimens().spacingM))
        // Column children are start-aligned by default, so each centred element sets align itself.
        // The buttons need no alignment because they fill the width.
        DragHandle(modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(appDimens().headlineTopSpacing))
        val headline = stringResource(R.string.creditcard_expired_headline)
        // The headline's own top padding adds to the headlineTopSpacing spacer above it, so the
        // gap above the text is the sum of both values.
        Text(
            text = headline,
            modifier = Modifier
                .padding(top = appDimens().headlinePadding, bottom = appDimens().headlinePadding)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.titleStyle()
        )
        Image(
            painter = painterResource(R.drawable.ic_credit_card_expire_icon_120dp),
            contentDescription = "Ablaufende Kreditkarte Icon",
            modifier = Modifier
                .padding(bottom = appDimens().iconBottomPadding)
                .size(appDimens().iconSize)
                .align(Alignment.CenterHorizontally)
        )
        // The body resource takes two format arguments in this order: the card info value first,
        // then the app name. A resource whose placeholders expect the other order would swap them.
        Text(
            text = stringResource(
                R.string.creditcard_expired_body,
                state.cardInfo.value,
                stringResource(R.string.app_name)
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.bodyStyle()
        )
        Spacer(modifier = Modifier.height(appDimens().spacingS))
        // Only the pay button gets the primary background and contentSpacing inner padding. The
        // back button below keeps TextButton defaults.
        Button(
            onClick = { onPay() },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            contentPadding = PaddingValues(appDimens().contentSpacing)
        ) {
            Text(text = "Jetzt bezahlen")
        }
        TextButton(
            onClick = { onBack() },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Zurück")
        }
        Spacer(modifier = Modifier.height(appDimens().spacingM))
    }
}
