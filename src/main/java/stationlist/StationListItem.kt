/*
 * Renders one row of a lazy list from a list of check-in stations, and draws nothing for a null
 * entry. The row fills the width and animates position changes, which needs the item scope.
 */
package stationlist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.journey.model.CheckInStation
import app.shared.CheckInStationRow

class StationListItem (
    private val items: List<CheckInStation?>,
    private val content: (CheckInStation) -> Unit,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an index out of range throws.
        val item = items[index]

        if (item != null) {
            val modifier = with(scope) {
                Modifier.fillMaxWidth(1f)
                    .animateItemPlacement()
            }

            CheckInStationRow(
                modifier,
                item,
                content,
            )
        }
    }
}
