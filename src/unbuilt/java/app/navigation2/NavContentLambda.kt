/*
 * A two-argument lambda whose kind picks one of two unrelated bodies. Kind 0 renders the content
 * of a back-stack entry inside composition, first registering an effect tied to that entry. Every
 * other kind stores a chosen date-time and trip time mode into captured holders and may re-run the
 * time selection. All captured fields are typed Any? and cast inside each branch, so the code that
 * builds the lambda must supply the types that the chosen kind expects.
 */
package app.navigation2

import androidx.compose.runtime.Composer
import timber.log.Timber
import app.effects.EffectFunctions
import app.screen.TripTimeMode
import app.state.TicketViewModelState
import app.support.SharedFunctions
import app.ticket.AppContainer
import h0.a1_2
import h0.p2_2
import h0.v_2
import java.time.OffsetDateTime
import kotlin.jvm.internal.Lambda
import y3.h_2

class NavContentLambda(entry: Any?, holder: Any?, viewModel: Any?, functionError: Any?, kind: Int) :
    Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    val entry = entry
    val holder = holder
    val viewModel = viewModel
    val data = functionError
    val kind = kind

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Skips when the composer reports nothing to recompose
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as v_2
                    if (composerImpl.C()) {
                        composerImpl.Y()
                        return
                    }
                }
                val backStackEntry = entry as h_2
                EffectFunctions.disposableEffect(
                    backStackEntry,
                    y1.o0_2(6, viewModel as DialogNavigator, backStackEntry),
                    composer
                )
                AppContainer.provideEntryContent(
                    backStackEntry,
                    holder as q0.e_2,
                    SharedFunctions.rememberLambda(
                        composer,
                        -497631156,
                        t.k0_2(12, data as LocationService, backStackEntry)
                    ),
                    composer,
                    456
                )
            }
            else -> {
                // A null date-time leaves the holder's previous value in place, while a null mode
                // is stored as ARRIVAL. The search below still receives the original, possibly
                // null, values rather than the stored ones.
                val epochDay = p1 as OffsetDateTime?
                val changedLocalDate = p2 as TripTimeMode?
                if (epochDay != null) (holder as a1_2<Any?>).value = epochDay
                (entry as a1_2<Any?>).value = changedLocalDate ?: TripTimeMode.ARRIVAL
                Timber.d("Selected LocalDateTime: ${holder as a1_2<*>}, $changedLocalDate")
                val ticketViewModel = viewModel as TicketViewModelState
                // Repeats the search only when a result or an error is already shown
                if (ticketViewModel.resultState().value != null || ((data as p2_2<*>).value as Throwable?) != null) {
                    // While both the result and the error are null, nothing is re-run, so a choice
                    // made before the first search only updates the holders.
                    AppContainer.applyTimeSelection(ticketViewModel, changedLocalDate, epochDay, null, 4)
                }
            }
        }
    }
}
