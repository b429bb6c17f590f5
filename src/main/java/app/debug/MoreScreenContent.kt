/*
 * Draws the More screen from two observed states, the profile and the news count, plus click
 * callbacks injected through the constructor. renderMoreScreen lays out a fixed greeting header
 * above a scrolling column of menu rows. Some rows forward to the injected callbacks. Others build
 * MenuClickAction or TitledMenuClickAction from the held Context and a numeric code, so those rows
 * need no callback parameter.
 */
package app.debug

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.actions.TitledMenuClickAction
import app.menu.MenuClickAction
import app.ticket.TicketScreens
import app.theme2.AppFlavor
import app.theme2.AppTypography
import app.ui.AdditionalMenuRows
import app.theme2.appDimens
import app.ui.currentAppFlavor
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.UserProfile

/**
 * Renders the "More" screen: greeting headline, profile row and the contact/news/FAQ/usage area/tutorial/terms/
 * privacy/licenses/imprint rows. The usage area row is only shown for the TICKIN flavor.
 */
class MoreScreenContent(
    private val profileState: State<UserProfile?>,
    private val onProfileClick: () -> Unit,
    private val onContactClick: () -> Unit,
    private val onNewsClick: () -> Unit,
    private val onUsageAreaClick: () -> Unit,
    private val onTutorialClick: () -> Unit,
    private val onLoginClick: () -> Unit,
    private val newsCountState: State<Int>,
    private val context: Context
) {
    /**
     * Must be called from composition; reading profileState.value and newsCountState.value here
     * makes the screen recompose whenever either state changes.
     */
    @Composable
    fun renderMoreScreen() {
        // The outer column does not scroll, so the headline and its spacers stay in place while
        // only the inner column scrolls; both sides get the screen padding.
        Column(
            modifier = Modifier
                .padding(start = appDimens().screenPadding, end = appDimens().screenPadding)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(appDimens().headerTopSpacing))

            // A null profile, or one without a first name, fills the headline with an empty name
            // rather than hiding it.
            val greeting = stringResource(R.string.more_headline, profileState.value?.firstName ?: "")
            Text(
                greeting,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppTypography.titleStyle(androidx.compose.material.MaterialTheme.typography)
            )

            Spacer(Modifier.height(appDimens().headerBottomSpacing))

            // The scroll state is remembered, so the scroll position survives recompositions of
            // this column.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each injected callback is wrapped in a lambda remembered against that callback,
                // so the same lambda instance is passed on until the callback itself changes.
                TicketScreens.renderProfileRow(
                    R.string.more_profile_headline,
                    R.string.more_profile_underline,
                    onClick = remember(onProfileClick) { { onProfileClick() } }
                )

                Spacer(Modifier.height(appDimens().screenPadding))

                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_contact_24dp,
                    stringResource(R.string.more_message),
                    onClick = remember(onContactClick) { { onContactClick() } }
                )

                // Unlike the other rows, the news row also receives the current news count, read
                // from newsCountState on each recomposition.
                TicketScreens.renderMenuRow(
                    R.drawable.ic_alert_24dp,
                    stringResource(R.string.more_news),
                    newsCountState.value,
                    onClick = remember(onNewsClick) { { onNewsClick() } }
                )

                // Rows emitted here appear between the news row and the FAQ row.
                AdditionalMenuRows()

                // The FAQ, terms, privacy and imprint rows differ only by the numeric code given
                // to MenuClickAction, and each recomposition builds a new action instead of a
                // remembered one.
                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_help_24dp,
                    stringResource(R.string.more_faq),
                    onClick = MenuClickAction(context, 5)
                )

                // For any flavor other than TICKIN, the usage-area row is left out entirely and
                // the tutorial row follows the FAQ row.
                if (currentAppFlavor() == AppFlavor.TICKIN) {
                    // When the flavor has no appName, the label is formatted with the fallback
                    // text "diese App".
                    TicketScreens.renderMenuRow(
                        R.drawable.ic_menu_area_usage_24dp,
                        stringResource(R.string.more_nutzungsgebiet, currentAppFlavor().appName ?: "diese App"),
                        onClick = remember(onUsageAreaClick) { { onUsageAreaClick() } }
                    )
                }

                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_tutorial_24dp,
                    stringResource(R.string.more_tut),
                    onClick = remember(onTutorialClick) { { onTutorialClick() } }
                )
                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_terms_24dp,
                    stringResource(R.string.more_agb),
                    onClick = MenuClickAction(context, 6)
                )
                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_security_24dp,
                    stringResource(R.string.more_data),
                    onClick = MenuClickAction(context, 7)
                )
                // The title is resolved here because stringResource only works during composition,
                // while the click action receives it as a plain string.
                val licenseTitle = stringResource(R.string.license_title)
                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_licence_24dp,
                    stringResource(R.string.more_lic),
                    onClick = TitledMenuClickAction(27, licenseTitle, context)
                )
                TicketScreens.renderMenuRow(
                    R.drawable.ic_menu_impressum_24dp,
                    stringResource(R.string.more_imp),
                    onClick = MenuClickAction(context, 4)
                )

                // Leaves screen-padding space below the last row when scrolled to the end.
                Spacer(Modifier.height(appDimens().screenPadding))
            }
        }
    }
}
