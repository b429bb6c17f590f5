/*
 * Builds the options section from the profile flow. Both rows go through SettingSwitch, and their
 * checked values are derived from the profile. Each change is sent to the view model rather than
 * held here, so a switch moves only when the profile flow emits the new state.
 */
package app.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.theme.sectionBody
import app.theme.sectionHeadline
import app.userprofile.PaymentProfile
import app.userprofile.ProfileSemanticsLabels
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.R
import marketing.MarketingMailState

/**
 * The profile's options: first class as the default travel class (setFirstClassDefault) and the newsletter
 * (setMarketingConsent, which requests or withdraws the marketing mails; a pending request counts as on).
 */
@Composable
fun CardSettings(viewModel: PaymentProfile) {
    // A null profile leaves both switches off, because null is neither FIRST nor one of the two
    // accepted mail states.
    val profile = viewModel.userProfileFlow.collectAsState().value as UserProfile?
    val mailState = profile?.marketingMailState
    Column {
        Text(stringResource(R.string.user_profile_options_card), style = MaterialTheme.typography.sectionHeadline)
        // Any default class other than FIRST, including none, shows the switch off.
        SettingSwitch(R.string.user_profile_firstclass_switch, 2, profile?.travelerClassDefault == TravelClassType.FIRST) { viewModel.setFirstClassDefault(it) }
        SettingSwitch(R.string.user_profile_marketing_switch, 3, mailState == MarketingMailState.ACCEPTED || mailState == MarketingMailState.PENDING) { viewModel.setMarketingConsent(it) }
    }
}

/** A labelled switch; kind is its ProfileSemanticsLabels kind. */
@Composable
internal fun SettingSwitch(label: Int, kind: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    val resources = LocalContext.current.resources
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label all the width the switch leaves, which pushes the switch to
        // the row's end.
        Text(stringResource(label), Modifier.weight(1f), style = MaterialTheme.typography.sectionBody)
        // The semantics properties come from ProfileSemanticsLabels, built with kind and the
        // context's resources.
        Switch(checked, onChange, Modifier.semantics(properties = ProfileSemanticsLabels(kind, resources)))
    }
}
