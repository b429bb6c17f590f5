/*
 * Builds the remaining-balance bottom sheet for kind 0, or the tutorial sheet for any other kind.
 * For kind 0, drawBalanceSheet reads the current values of several TicketViewModel states during
 * composition. From them it derives the first remaining-balance model, the first history month's
 * end date, a scaled retry value and a reset flag. It then hands these to BalanceContent through
 * BalanceSheetContent. The untyped fields dataSource and extra are cast according to kind, and
 * kind 0 needs a TicketViewModel and an Android Context.
 */
@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.reflect.TutorialSheet
import androidx.compose.runtime.currentComposer
import app.reflect.emptyRemainingBalance
import app.reflect.toRemainingBalanceModels
import content.BalanceContent
import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel
import java.math.BigDecimal
import java.time.OffsetDateTime
import com.google.accompanist.navigation.material.BottomSheetNavigator
import app.theme.AppTheme
import app.ticket2.TicketViewModel
import app.ticket2.ProfileFlowLambda as TicketViewModelAction

/**
 * Nothing checks kind against the value types here; a mismatch only shows as a ClassCastException
 * when drawBalanceSheet runs.
 */
class BalanceBottomSheet(
    private val kind: Int,
    private val dataSource: Any,
    private val extra: Any
) {
    @Composable
    fun drawBalanceSheet(sheet: ColumnScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                val viewModel = dataSource as TicketViewModel
                // The Context is needed both to build the balance models from the profile and to
                // build the empty fallback model.
                val context = extra as Context

                // Profil-Daten
                val profile = viewModel.userProfileApi.userProfileFlow.value

                // Erstes Item in der Liste, falls vorhanden
                val remainingBalanceModel = profile
                    ?.let { it.toRemainingBalanceModels(context).firstOrNull() }
                    ?: emptyRemainingBalance(context)

                // Null when historyMonths holds null or an empty list; BalanceContent receives
                // that null unchanged.
                val endDate = viewModel.historyMonths.value?.firstOrNull()?.endDate


                // Both values pass through unchanged and may be null, which matches the
                // BigDecimal? parameters of BalanceSheetContent.
                val deltaPrice = viewModel.priceFactor.value
                val extraFee = viewModel.taxRate.value

                // The stored count becomes a fraction of 100, so a value of 25 turns into 0.25f.
                val retryCount = viewModel.retryCount.value.toFloat() / 100f

                val tariffReset = viewModel.tariffReset.value
                // True when no reset or no reset time is known, or when the reset time is already
                // past; false only for a reset still ahead. For example, a reset one hour from now
                // gives false.
                val isAfterReset = tariffReset?.resetDateTime?.isBefore(OffsetDateTime.now()) ?: true

                BalanceSheetContent(
                    endDate = endDate,
                    deltaPrice = deltaPrice,
                    extraFee = extraFee,
                    retryCount = retryCount,
                    isAfterReset = isAfterReset,
                    remainingBalanceModel = remainingBalanceModel,
                    viewModel = viewModel
                )

            }

            else -> {
                // Sheet takes the screen height minus the theme's top offset
                val sheetHeight = LocalConfiguration.current.screenHeightDp.dp - AppTheme.dimensions.sheetOffsetAlt
                // Any other kind expects a BottomSheetNavigator as dataSource and a NavHostController
                // as extra.
                val sheetHost = dataSource as BottomSheetNavigator
                val navigator = extra as NavHostController

                Box(modifier = Modifier.height(sheetHeight)) {
                    // NavigationAction kind 15 pops the back stack, so the action handed to the
                    // tutorial sheet pops it when run.
                    TutorialSheet(NavigationAction(navigator, 15), sheetHost.navigatorSheetState, currentComposer, 0)
                }
            }
        }

    }

    /**
     * Forwards the derived values to BalanceContent in its positional order and adds a
     * TicketViewModelAction built from the view model with argument 1.
     */
    @Composable
    private fun BalanceSheetContent(
        endDate: OffsetDateTime?,
        deltaPrice: BigDecimal?,
        extraFee: BigDecimal?,
        retryCount: Float,
        isAfterReset: Boolean,
        remainingBalanceModel: RemainingBalancePresentationModel,
        viewModel: TicketViewModel
    ) {
        BalanceContent(
            endDate,
            deltaPrice,
            extraFee,

            retryCount,
            isAfterReset,
            remainingBalanceModel,
            TicketViewModelAction(viewModel, 1)
        )
    }
}
