/*
 * Composes a column with a location section on top and a travel-card row below it. The location
 * section depends only on permissionState. When every permission is granted it shows
 * LocationInfoCard, fed by the view model, the three callbacks and isEnabled; otherwise it shows
 * PermissionRequest. The row reads the selected ride options and the user profile from the two
 * State holders during composition, so a change to either recomposes the row. The row also offers
 * a refresh button that only calls onRefresh.
 */
package app.checkin3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.location.LocationInfoCard
import app.location.PermissionRequest
import app.checkin4.StationProvider
import app.theme2.appDimens
import app.travel.SelectedOptions
import app.travelcard.TravelCard
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.UserProfile

@Composable
fun TravelCardScreen(permissionState: LocationIssue, viewModel: StationProvider, onAction: (Boolean) -> Unit, onBack: () -> Unit, onSettings: () -> Unit, isEnabled: Boolean, cardState: State<SelectedOptions>, onRefresh: () -> Unit, profileState: State<UserProfile?>) {
    Column {
        // Only ALL_GRANTED shows the location card. Every other LocationIssue value falls through
        // to the permission request, which receives that value.
        if (permissionState == LocationIssue.ALL_GRANTED) {
            LocationInfoCard(viewModel, onAction, onBack, onSettings, isEnabled)
        } else {
            PermissionRequest(permissionState)
        }
        Row(modifier = Modifier.padding(start = appDimens().spacingM, end = appDimens().contentSpacing), verticalAlignment = Alignment.CenterVertically) {
            val selectedOptionsInvoke = cardState.value
            val userProfileInvoke = profileState.value
            // A null profile yields TravelCardType.NONE, so the card still renders before any
            // profile data is present.
            val travelCardTypeDefault = userProfileInvoke?.travelCardTypeDefault ?: TravelCardType.NONE
            // Arguments are positional: travelers, bikes, children (the ride options count dogs
            // with them), then card type. Keep this order.
            TravelCard(selectedOptionsInvoke.additionalTravelerCount, selectedOptionsInvoke.bicyclesCount, selectedOptionsInvoke.childrenCount, travelCardTypeDefault, Modifier.weight(1f))
            // Because the card has weight(1f), it takes all the width this button leaves, which
            // keeps the button at the row's end.
            IconButton(onClick = { onRefresh() }) {
                Text("Aktualisieren")
            }
        }
        // Only this spacer separates the row from whatever follows the screen, and there is no
        // bottom padding on the column.
        Spacer(modifier = Modifier.height(appDimens().contentSpacing))
    }
}
