package app.ticket3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.AppTypography
import app.theme2.appDimens
import com.vanpra.composematerialdialogs.MaterialDialogButtons
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.MaterialDialogState
import de.db.dbs.zalbevik.R
import java.math.BigDecimal
import java.math.RoundingMode

/** The price summary's card around its rows. */
@Composable
fun PriceSummaryContent(content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Column(Modifier.padding(appDimens().spacingM)) { content() }
    }
}

/**
 * The price row: the price for count travellers (base price plus service fee each), the share of
 * the price already reached as a bar, the info button that opens the price dialog and, where
 * buying is offered, the buy button (enabled while canBuy).
 */
@Composable
fun PriceRowContent(
    onBuyClick: (() -> Unit)?,
    canBuy: Boolean,
    basePrice: BigDecimal,
    servicePrice: BigDecimal,
    fraction: Float,
    count: Int,
    dialogState: MaterialDialogState
) {
    val total = basePrice.add(servicePrice).multiply(BigDecimal(count)).setScale(2, RoundingMode.HALF_UP)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.ticket_price, total.toPlainString()), Modifier.weight(1f), style = AppTypography.titleStyle(MaterialTheme.typography))
        TextButton(onClick = { dialogState.show() }) { Text(stringResource(R.string.price_info_title)) }
    }
    Text(stringResource(R.string.price_composition, basePrice.setScale(2, RoundingMode.HALF_UP).toPlainString(), servicePrice.setScale(2, RoundingMode.HALF_UP).toPlainString(), count))
    Spacer(Modifier.height(appDimens().spacingS))
    LinearProgressIndicator(progress = fraction.coerceIn(0f, 1f), modifier = Modifier.fillMaxWidth())
    if (onBuyClick != null) {
        Spacer(Modifier.height(appDimens().spacingS))
        Button(onClick = onBuyClick, enabled = canBuy, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.price_buy)) }
    }
}

/** The price dialog's button: it closes the dialog. */
@Composable
fun MaterialDialogButtons.PriceInfoButtons() {
    positiveButton(stringResource(R.string.dialog_registration_error_confirm))
}

/** The price dialog's text: how the price is made up. */
@Composable
fun MaterialDialogScope.PriceInfoContent() {
    Column(Modifier.padding(appDimens().spacingM)) {
        Text(stringResource(R.string.price_info_title), style = AppTypography.titleStyle(MaterialTheme.typography))
        Spacer(Modifier.height(appDimens().spacingS))
        Text(stringResource(R.string.price_info_text))
    }
}
