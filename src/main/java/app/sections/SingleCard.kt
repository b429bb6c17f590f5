/*
 * Shows one switch for the first card type in the view model's list. first() throws on an empty
 * list, so the list must hold at least one card.
 */
package app.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import app.theme.sectionHeadline
import app.travel.BahnCardType
import app.userprofile.PaymentProfile
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.R

/** The one discount card the profile offers, as a switch: on makes it the default card, off clears it (toggleDefaultBahnCard). */
@Composable
fun SingleCard(viewModel: PaymentProfile) {
    val card = viewModel.bahnCardTypes.first() as BahnCardType
    val profile = viewModel.userProfileFlow.collectAsState().value as UserProfile?
    Column {
        Text(stringResource(R.string.user_profile_discount_card_signle_headline), style = MaterialTheme.typography.sectionHeadline)
        // Semantics kind 1. The lambda ignores the switch's new value and passes only the card.
        SettingSwitch(R.string.user_profile_bahncard_switch, 1, profile?.travelCardTypeDefault == card.mapping) { viewModel.toggleDefaultBahnCard(card) }
    }
}
