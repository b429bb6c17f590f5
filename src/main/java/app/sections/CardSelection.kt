/*
 * Shows a headline and one radio row per discount card type. The profile is read from the view
 * model's flow, and each row click goes back to the view model, whose profile change redraws the
 * rows.
 */
package app.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.sectionBody
import app.theme.sectionHeadline
import app.travel.BahnCardType
import app.userprofile.PaymentProfile
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.R

/** The profile's discount cards to choose the default from; choosing the chosen one again clears it (toggleDefaultBahnCard). */
@Composable
fun CardSelection(viewModel: PaymentProfile) {
    // collectAsState recomposes this section whenever the flow emits, so the radio marks follow
    // the stored default card.
    val profile = viewModel.userProfileFlow.collectAsState().value as UserProfile?
    Column {
        Text(stringResource(R.string.user_profile_discount_card_signle_headline), style = MaterialTheme.typography.sectionHeadline)
        viewModel.bahnCardTypes.forEach { item ->
            val card = item as BahnCardType
            // With a null profile the left side is null, so a row counts as selected only if its
            // mapping is null too.
            val selected = profile?.travelCardTypeDefault == card.mapping
            Row(Modifier.selectable(selected, onClick = { viewModel.toggleDefaultBahnCard(card) }), verticalAlignment = Alignment.CenterVertically) {
                // onClick is null so that the row's selectable modifier takes the click; the
                // button only shows the state.
                RadioButton(selected, onClick = null)
                Text(stringResource(card.stringResource), style = MaterialTheme.typography.sectionBody)
            }
        }
    }
}
