package app.travelcard

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.zalbevik.R

/** The chosen ride options in one line, with the travel card below unless there is none. */
@Composable
fun TravelCard(travelers: Int, bikes: Int, children: Int, cardType: TravelCardType, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.checkin_options_summary, travelers, children, bikes))
        if (cardType != TravelCardType.NONE) Text(cardType.name)
    }
}
