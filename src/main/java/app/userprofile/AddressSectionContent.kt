/*
 * Renders the address section of the user profile. It shows a headline, then either a placeholder
 * message or the address on three lines, and an edit button in the top-end corner that calls
 * onEdit. The Column's end padding keeps the text clear of the button, which is drawn over the Box
 * and shifted outward. The composable holds no state of its own.
 */
package app.userprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.address.AddressEntity as ProfileAddress
import app.ticket.TicketScreens
import app.theme.AppTheme
import app.theme.sectionBody
import app.theme.sectionHeadline
import de.db.dbs.zalbevik.R

@Composable
internal fun AddressSectionContent(
    address: ProfileAddress?,
    onEdit: () -> Unit
) {
    // Resources are read here because the semantics block runs when semantics are applied, not
    // during composition, so it cannot call stringResource.
    val resources = LocalContext.current.resources
    Box(modifier = Modifier.padding(AppTheme.dimens.contentPadding)) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(end = AppTheme.dimens.editButtonSpace)
        ) {
            Text(
                stringResource(id = R.string.user_profile_address_headline),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.sectionHeadline
            )

            Spacer(Modifier.height(AppTheme.dimens.contentPadding))

            // A null address shows the placeholder string instead of empty lines.
            when (address) {
                // trimIndent strips the shared indentation and the blank first and last lines,
                // giving for example "Main St 1", "12345 Town" and "Country" on separate lines.
                // Kind 0 sets the fixed address label as the content description.
                null -> Text(
                    stringResource(R.string.user_profile_address_no),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.sectionBody
                )
                else -> Text(
                    """
                                ${address.line1}
                                ${address.postalCode} ${address.town}
                                ${address.country}
                        """.trimIndent(),
                    modifier = Modifier.semantics(properties = ProfileSemanticsLabels(0, resources)),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.sectionBody
                )
            }
        }

        // The offset moves the button right and up by editButtonOffset, past the Box padding. Its
        // label puts the literal "Adresse" before the edit-button string.
        TicketScreens.EditButton(
            onClick = onEdit,
            "Adresse ${stringResource(id = R.string.edit_button)}",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = AppTheme.dimens.editButtonOffset, y = -AppTheme.dimens.editButtonOffset)
        )
    }
}
