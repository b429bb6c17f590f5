package app.ticket

import androidx.navigation.NavController
import de.db.dbs.zalbevik.navigation.NavigationScreen
import routing.navigateTo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.zalbevik.R

/** The screen members of the merged TicketScreens holder that draw. */
object TicketScreens {
    /** A section's edit button: the pen icon, with the label as its spoken description. */
    @Composable
    fun EditButton(onClick: () -> Unit, label: String, modifier: Modifier) {
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(Icons.Default.Edit, contentDescription = label)
        }
    }

    /** The "More" menu's profile row: a headline and an underline; a click opens the profile. */
    @Composable
    fun renderProfileRow(headline: Int, underline: Int, onClick: () -> Unit) {
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = appDimens().spacingM)) {
            Text(stringResource(headline), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(underline))
        }
    }

    /** A "More" menu row: icon and label, with the count beside it when above 0. */
    @Composable
    fun renderMenuRow(icon: Int, label: String, count: Int = 0, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = appDimens().spacingM), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(icon), null, Modifier.size(appDimens().spacingM * 6))
            Text(label, Modifier.weight(1f).padding(start = appDimens().spacingM))
            if (count > 0) {
                Text(count.toString())
            }
        }
    }

    /**
     * The ride options sheet: the travel class, the number of fellow travellers and of children,
     * dogs and bicycles, each stepped between minTravellerCount and maxTravellerCount. The sheet
     * starts from the values it is composed with and keeps its own choices from then on (the ride
     * options route reads its view model's state once, not as a collected state); each choice also
     * goes to its callback. navigationAction closes it.
     */
    @Composable
    fun rideOptionsSheet(
        modifier: Modifier?,
        navigationAction: () -> Unit,
        setClass: (TravelClassType) -> Unit,
        addFellowTraveler: (Int) -> Unit,
        addFellowChildren: (Int) -> Unit,
        maxTravellerCount: Int,
        minTravellerCount: Int,
        additionalTravellerCount: Int,
        additionalChildrenTravellerCount: Int,
        selectedClass: TravelClassType
    ) {
        val travelClass = remember { mutableStateOf(selectedClass) }
        val fellows = remember { mutableStateOf(additionalTravellerCount) }
        val children = remember { mutableStateOf(additionalChildrenTravellerCount) }
        Column((modifier ?: Modifier).fillMaxWidth().padding(appDimens().screenPadding)) {
            Text(stringResource(R.string.ride_options_title), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(R.string.ride_options_class), Modifier.padding(top = appDimens().spacingM))
            val onClass = { chosen: TravelClassType -> travelClass.value = chosen; setClass(chosen) }
            ClassOption(R.string.ride_options_first_class, TravelClassType.FIRST, travelClass.value, onClass)
            ClassOption(R.string.ride_options_second_class, TravelClassType.SECOND, travelClass.value, onClass)
            CountStepper(R.string.ride_options_fellow_traveller, fellows.value, minTravellerCount, maxTravellerCount) { fellows.value = it; addFellowTraveler(it) }
            CountStepper(R.string.ride_options_children, children.value, minTravellerCount, maxTravellerCount) { children.value = it; addFellowChildren(it) }
            Button(onClick = navigationAction, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
                Text(stringResource(R.string.ride_options_done))
            }
        }
    }

    /** rideOptionsSheet for a compiled-form caller (its restart lambda); bit i of defaults leaves parameter i at its default (modifier: none). */
    @JvmStatic
    @JvmName("rideOptionsSheetRestart")
    fun rideOptionsSheet(
        modifier: Modifier?, navigationAction: () -> Unit, setClass: (TravelClassType) -> Unit,
        addFellowTraveler: (Int) -> Unit, addFellowChildren: (Int) -> Unit, maxTravellerCount: Int, minTravellerCount: Int,
        additionalTravellerCount: Int, additionalChildrenTravellerCount: Int, selectedClass: TravelClassType,
        composer: Composer, changed: Int, defaults: Int
    ) {
        val sheetModifier = if (isDefault(defaults, 0)) null else modifier
        composeWith(composer) {
            rideOptionsSheet(
                sheetModifier, navigationAction, setClass, addFellowTraveler, addFellowChildren,
                maxTravellerCount, minTravellerCount, additionalTravellerCount, additionalChildrenTravellerCount, selectedClass
            )
        }
    }

    @Composable
    private fun ClassOption(label: Int, travelClass: TravelClassType, selectedClass: TravelClassType, setClass: (TravelClassType) -> Unit) {
        Row(
            Modifier.fillMaxWidth().selectable(selected = travelClass == selectedClass, onClick = { setClass(travelClass) }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(selected = travelClass == selectedClass, onClick = { setClass(travelClass) })
            Text(stringResource(label))
        }
    }

    @Composable
    private fun CountStepper(label: Int, count: Int, min: Int, max: Int, onCount: (Int) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(top = appDimens().spacingS), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(label), Modifier.weight(1f))
            TextButton(onClick = { onCount(count - 1) }, enabled = count > min) { Text("−") }
            Text(count.toString())
            TextButton(onClick = { onCount(count + 1) }, enabled = count < max) { Text("+") }
        }
    }

    /** The holder's navigation members (app.navigation2.NavigateLambda's): routing.navigateTo. */
    fun addScreenDestination(navController: NavController, screen: NavigationScreen) = navigateTo(navController, screen)

    /** Opens screen and takes popUpTo, inclusive, off the back stack: the navigation package's addScreenWithPopUp. */
    fun addScreenWithPopUp(navController: NavController, screen: NavigationScreen, popUpTo: NavigationScreen) =
        de.db.dbs.zalbevik.navigation.addScreenWithPopUp(navController, screen, popUpTo)
}
