/*
 * Lays out the user profile screen as a full-size Box that holds a padded column, with a snackbar
 * host over its bottom. The column has a close button and a headline, then a scrollable list:
 * remaining balance, payment info, the supplied address slot, the card section, card settings and
 * profile details, each followed by a spacer. The State values are read during composition, so a
 * change to them recomposes the screen.
 */
package app.userprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.common.UserProfileDetails
import app.travel.BahnCardType as CardType
import app.model.RemainingBalanceState
import app.sections.CardSelection
import app.sections.CardSettings
import app.sections.RemainingBalanceSection
import app.sections.SingleCard
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for ModalBottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileContent(
    modifier: Modifier,
    snackbarHostState: SnackbarHostState,
    onClose: () -> Unit,
    onEditPayment: () -> Unit,
    cardsViewModel: PaymentProfile,
    remainingBalanceState: State<RemainingBalanceState>,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    paymentInfo: State<PaymentInfo?>,
    userProfile: State<UserProfile?>,
    // The billing address row (AddressSectionContent), below the payment method.
    addressSection: @Composable () -> Unit = {},
) {
    // The Box lets the snackbar host overlay the column's bottom edge instead of sitting below its
    // content.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(start = AppTheme.dimensions.screenPadding, end = AppTheme.dimensions.screenPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))

            // The click lambda is remembered per onClose, so it stays stable across
            // recompositions. The negative offset nudges the icon up and left without moving the
            // layout that follows.
            IconButton(
                onClick = remember(onClose) { { onClose() } },
                modifier = Modifier
                    .align(Alignment.Start)
                    .offset(
                        x = -AppTheme.dimensions.closeButtonOffset,
                        y = -AppTheme.dimensions.closeButtonOffset,
                    ),
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

            // The negative y offset draws the headline closer to the close button, but it still
            // takes up its original space.
            Text(
                text = stringResource(id = R.string.user_profile_headline),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .offset(y = -AppTheme.dimensions.headlineOffset),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.titleStyle()
            )

            // Only this inner column scrolls, so the close button and headline stay fixed above
            // it.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
            ) {
                // The trailing lambda launches show() in the passed scope because sheetState.show
                // is a suspend call.
                RemainingBalanceSection(remainingBalanceState.value) {
                    coroutineScope.launch { sheetState.show() }
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))

                // As with onClose, onEditPayment is wrapped in a remembered lambda keyed on
                // itself.
                PaymentInfoSection(paymentInfo.value, remember(onEditPayment) { { onEditPayment() } })
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))

                // The slot defaults to nothing, which leaves only the spacer below it.
                addressSection()
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))

                // A single card type only gets its own section if it is not NONE; several get the selection.
                when (cardsViewModel.bahnCardTypes.size) {
                    // With no card types, neither SingleCard nor CardSelection appears, and no
                    // extra spacer is added.
                    0 -> {}
                    // A single type shows SingleCard unless that type is NONE; for example, a list
                    // holding only NONE renders nothing here.
                    1 -> if (cardsViewModel.bahnCardTypes.first() != CardType.NONE) {
                        SingleCard(cardsViewModel)
                        Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))
                    }
                    else -> {
                        // Two or more types show CardSelection, even when NONE is among them.
                        CardSelection(cardsViewModel)
                        Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))
                    }
                }

                // CardSettings is shown whatever the number of card types.
                CardSettings(cardsViewModel)
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))

                // Passes the current profile, which may be null, to the details section.
                UserProfileDetails(userProfile.value)
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))
            }
        }

        // Aligned to the bottom centre of the Box, over the scrolling content.
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}
