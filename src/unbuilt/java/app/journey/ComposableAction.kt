/*
 * Holds the arguments of one composable call and, when invoked with a composer, calls that
 * composable again with them, with the target chosen by the variant. The first constructor fixes
 * the variant at 2 and stores a date-time as state, while the second takes its variant from the
 * caller. Every call passes the stored changed flags with the lowest bit forced on.
 */
package app.journey

import coroutines.RouteScreens

import app.ticket.TicketScreens

import java.time.OffsetDateTime

import androidx.compose.runtime.Composer

import survey.SurveyScreens

import tariffs.TariffState

import tickets.DirectionState

/**
 * Recomposition lambda; [variant] selects which composable is called again with the captured arguments.
 */
class ComposableAction : kotlin.jvm.internal.Lambda<Unit>, (Composer, Int) -> Unit {
    val variant: Int
    val capturedState: Any?
    val capturedFlag: Boolean
    val capturedCallback: Any?
    val capturedInt: Int

    /**
     * The variant is fixed at 2 here, which matches the date-time cast in the route end station
     * branch.
     */
    constructor(time: OffsetDateTime, flag: Boolean, callback: () -> Unit, changed: Int) : super(2) {
        variant = 2
        capturedState = time
        capturedFlag = flag
        capturedCallback = callback
        capturedInt = changed
    }

    /**
     * Any variant other than 0, 1 or 2 reaches the survey answer row, where the stored state is
     * used as the callback and the stored callback as the text.
     */
    constructor(flag: Boolean, state: Any?, callback: Any?, changed: Int, variant: Int) : super(2) {
        this.variant = variant
        capturedFlag = flag
        capturedState = state
        capturedCallback = callback
        capturedInt = changed
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Setting bit 0 leaves odd flags unchanged and raises even ones by one, so a stored 6
            // is passed as 7 and a stored 7 stays 7.
            0 -> TicketScreens.DirectionSelector(
                capturedFlag,
                capturedState as DirectionState,
                capturedCallback as DirectionChangeListener,
                composer,
                capturedInt or 1,
            )
            1 -> TicketScreens.DiscountTariffSection(
                capturedFlag,
                capturedState as TariffState,
                capturedCallback as () -> Unit,
                composer,
                capturedInt or 1,
            )
            2 -> RouteScreens.RouteEndStation(
                capturedState as OffsetDateTime,
                capturedFlag,
                capturedCallback as () -> Unit,
                composer,
                capturedInt or 1,
            )
            else -> SurveyScreens.SurveyAnswerRow(
                capturedFlag,
                capturedState as () -> Unit,
                capturedCallback as String,
                composer,
                capturedInt or 1,
            )
        }
    }
}
