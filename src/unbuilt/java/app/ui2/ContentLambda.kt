/*
 * Stores a kind selector plus five untyped arguments, and when Compose invokes it with a composer,
 * dispatches on the kind to one of nine composables. Secondary constructors take typed arguments
 * in each caller's order and map them onto the shared fields, so the same field plays different
 * roles per kind. Each call forwards the stored changed value with its lowest bit set, along with
 * the stored default mask.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.checkin3.LocationIssue
import app.checkin4.UserProfileActions
import app.flow.StateTransition
import app.flow.TransitionSpec
import app.flowui.FlowUiState
import app.journey.ui.BlockedReason
import app.journey3.JourneyCheckInScreens
import app.journey4.StationViewModel
import app.labels.LabelRenderer
import app.permission.PermissionUiState
import app.play.FlowFactory
import app.ticket.TicketScreens
import app.tracking.CallTracker
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType
import de.db.dbs.zalbevik.journey.domain.model.Journey

/** Restart lambda that calls the composable chosen by [kind] again with its captured arguments. */
class ContentLambda private constructor(
    val kind: Int,
    val source: Any?,
    val callback: Any?,
    val changed: Int,
    val changedBits: Int,
    val target: Any?,
    val label: Any?,
    val action: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Reorders the caller's arguments into the primary constructor, with kind supplied by the
     * caller.
     */
    constructor(
        target: Any?,
        source: Any?,
        label: Any?,
        callback: Any?,
        action: Function<*>?,
        changed: Int,
        changedBits: Int,
        kind: Int,
    ) : this(kind, source, callback, changed, changedBits, target, label, action)

    /**
     * Does the same reordering with a typed Modifier and callbacks, and kind still comes from the
     * caller.
     */
    constructor(
        source: Modifier?,
        target: Any?,
        label: Any?,
        callback: (() -> Unit)?,
        action: (() -> Unit)?,
        changed: Int,
        changedBits: Int,
        kind: Int,
    ) : this(kind, source, callback, changed, changedBits, target, label, action)

    /**
     * Fixes kind to 3, so these arguments reach LocationIssueScreen in the positions its branch
     * casts them from.
     */
    constructor(
        target: UserProfileActions?,
        label: (() -> Unit)?,
        callback: (() -> Unit)?,
        action: LocationIssue?,
        source: Modifier?,
        changed: Int,
        changedBits: Int,
    ) : this(3, source, callback, changed, changedBits, target, label, action)

    /**
     * Fixes kind to 1, which routes to CallTracker.Host, and label must be non-null because that
     * branch casts it to a non-null String.
     */
    constructor(
        target: y3.x_2?,
        label: String?,
        source: Modifier?,
        action: String?,
        callback: ((Any?) -> Unit)?,
        changed: Int,
        changedBits: Int,
    ) : this(1, source, callback, changed, changedBits, target, label, action)

    /**
     * The composable receives the changed value captured at construction, and the flags passed to
     * this call are not forwarded.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        renderContent(composer, changedFlags)
    }

    /** Calls the selected composable with the stored changed flags (forced) and default mask. */
    fun renderContent(composer: Composer, changedFlags: Int) {
        // Each branch casts the shared fields to the types its target expects, so a kind whose
        // fields hold other types fails with ClassCastException. Any kind other than 0 to 7 falls
        // through to FlowScreen.
        when (kind) {
            // Setting bit 0 turns a stored changed of 6 into 7 and leaves 7 as 7, while
            // changedBits passes through as stored.
            0 -> tj.z_2.m(
                target as StateTransition,
                source as Modifier,
                label as TransitionSpec,
                callback as (Any?) -> Any?,
                action as (Any?, Composer, Int) -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            1 -> CallTracker.Host(
                target as y3.x_2,
                label as String,
                source as Modifier,
                action as String?,
                callback as (Any?) -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            // Unlike the other branches, this one calls a member on target, and source carries a
            // String rather than a Modifier.
            2 -> (target as LabelRenderer).render(
                source as String,
                label as t1.b0_2,
                callback as Int?,
                action as () -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            3 -> JourneyCheckInScreens.LocationIssueScreen(
                target as UserProfileActions,
                label as () -> Unit,
                callback as () -> Unit,
                action as LocationIssue,
                source as Modifier,
                composer,
                changed or 1,
                changedBits,
            )
            4 -> TicketScreens.PermissionScreen(
                source as Modifier,
                target as PermissionUiState,
                label as PermissionType,
                callback as () -> Unit,
                action as () -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            5 -> FlowFactory.StationScreen(
                source as Modifier,
                target as StationViewModel,
                label as () -> Unit,
                callback as () -> Unit,
                action as () -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            6 -> TicketScreens.JourneyScreen(
                source as Modifier,
                target as BlockedReason,
                label as Journey,
                callback as () -> Unit,
                action as () -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            // Here target is the String, and label and action are themselves lambdas taking a
            // Composer and flags.
            7 -> TicketScreens.TitledScreen(
                target as String,
                source as Modifier,
                label as (Composer, Int) -> Unit,
                callback as () -> Unit,
                action as (Composer, Int) -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
            else -> FlowFactory.FlowScreen(
                source as Modifier,
                target as FlowUiState,
                label as () -> Unit,
                callback as () -> Unit,
                action as () -> Unit,
                composer,
                changed or 1,
                changedBits,
            )
        }
    }
}
