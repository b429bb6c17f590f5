/*
 * Shows three label and value pairs from the loaded UserProfile. Each value carries accessibility
 * semantics built by ProfileSemanticsLabels from a per-row number and the context's resources.
 */
package app.common

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.theme.sectionBody
import app.theme.sectionHeadline
import app.userprofile.ProfileSemanticsLabels
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.R

/** The profile's master data: full name, e-mail address and phone number, each under its label; nothing while no profile is loaded. */
@Composable
fun UserProfileDetails(userProfile: UserProfile?) {
    // With no profile, nothing is composed at all, not even the labels.
    if (userProfile == null) return
    val resources = LocalContext.current.resources
    Column {
        // The full name joins first and last name with one space, so an empty last name leaves a
        // trailing space.
        listOf(
            Triple(R.string.user_profile_stammdaten_full_name, "${userProfile.firstName} ${userProfile.lastName}", 7),
            Triple(R.string.user_profile_stammdaten_email_address, userProfile.email, 8),
            Triple(R.string.user_profile_stammdaten_phone_number, userProfile.phoneNumber, 9),
        ).forEach { (label, value, kind) ->
            Text(stringResource(label), style = MaterialTheme.typography.sectionHeadline)
            // The row's number, 7, 8 or 9, picks the semantics that ProfileSemanticsLabels applies
            // to this value.
            Text(value, Modifier.semantics(properties = ProfileSemanticsLabels(kind, resources)), style = MaterialTheme.typography.sectionBody)
        }
    }
}
