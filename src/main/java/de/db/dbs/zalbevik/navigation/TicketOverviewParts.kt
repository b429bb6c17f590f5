package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkin4.CheckInViewModel
import app.theme2.appDimens
import app.travel.BahnCardType
import app.travel.CardTypeMapper
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.zalbevik.R

/**
 * The running journey's ticket sheet: the ticket ([ticket], scrolling in what is left of the sheet), then what the
 * unbuilt ticket overview (src/unbuilt/java/app/ui/journey's JourneyScreens kind 12, over the check-in view model) shows below
 * it and the ticket lacks: the journey's ride options.
 */
@Composable
fun ColumnScope.TicketOverview(viewModel: CheckInViewModel, ticket: @Composable () -> Unit) {
    Box(Modifier.weight(1f, fill = false)) { ticket() }
    TicketOverviewOptions(viewModel)
}

/**
 * The ride options of the library's journey (JourneyScreens kind 10): the travel class (the first for any class but
 * SECOND), a row for each count above 0 (fellow travellers, children, bicycles) and the travel card unless it is none.
 */
@Composable
fun TicketOverviewOptions(viewModel: CheckInViewModel) {
    val journey = viewModel.journey ?: return
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(if (journey.travelClass == TravelClassType.SECOND) R.string.ride_options_second_class else R.string.ride_options_first_class))
        if (journey.additionalAdultTravelers > 0) Text("${journey.additionalAdultTravelers} ${stringResource(R.string.additional_traveller)}")
        if (journey.childrenCount > 0) Text("${journey.childrenCount} ${stringResource(R.string.options_children)}")
        if (journey.bicyclesCount > 0) Text("${journey.bicyclesCount} ${stringResource(R.string.options_bicycle)}")
        val card = CardTypeMapper.findCardByMapping(journey.travelCard) ?: BahnCardType.NONE
        if (card != BahnCardType.NONE) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(card.imageResource), null)
                Text(stringResource(card.stringResource), Modifier.padding(start = appDimens().spacingS))
            }
        }
    }
}
