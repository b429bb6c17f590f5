/*
 * Lists the countries the LoginView offers, one tappable row each with flag, localized name and
 * dial prefix. A tap writes the country into the shared state and then hides the sheet. The caller
 * reads that same MutableState, so the claim screen shows the choice at once.
 */
package app.claim

import account.LoginView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.storage3.Country
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.launch

/** The claim screen's country sheet: the view model's countries; the one picked goes into countryState and the sheet closes. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountrySelectionSheet(sheetState: ModalBottomSheetState, viewModel: LoginView, countryState: MutableState<Country>) {
    // hide() is a suspending call, so it needs a coroutine; this scope ends with the composable.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.registration_country_select), style = MaterialTheme.typography.titleStyle())
        // The rows follow the order of viewModel.countries, and an empty list leaves only the
        // title.
        viewModel.countries.forEach { country ->
            Text(country.flag + " " + stringResource(country.stringRes) + " (" + country.dialPrefix + ")",
                Modifier.fillMaxWidth().clickable {
                    // The choice is stored before hiding, so it holds even if the hide animation
                    // is cut off.
                    countryState.value = country
                    scope.launch { sheetState.hide() }
                }.padding(vertical = appDimens().spacingM))
        }
    }
}
