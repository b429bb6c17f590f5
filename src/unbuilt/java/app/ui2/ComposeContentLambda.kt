/*
 * Holds four untyped argument slots, two flag integers and a kind number, and when called with a
 * Composer passes them to the composable chosen by kindId, casting each slot back to the type that
 * composable expects. The secondary constructors place typed parameters into the slots and fix
 * kindId, so the slot order in each constructor has to agree with the casts in the matching branch
 * of recompose. A mismatch only shows up as a ClassCastException when the lambda runs. invoke
 * forwards straight to recompose, where all of the dispatch happens.
 */
package app.ui2

import androidx.compose.foundation.lazy.layout.p_2
import app.animation.FiniteAnimationSpec
import app.animation.TransitionStateHolder
import app.colors.AppTheme
import app.colors.DestinationItems
import app.components.DetailCard
import app.components.DurationLabel
import app.components.EntryCard
import app.components.HostedScaffold
import app.components.LabeledImage
import app.components.NavigationHost
import app.components.PermissionPrompt
import app.components.ScreenCard
import app.components.ScreenEntryCard
import app.components.WidgetLayout
import app.detail.DetailState
import app.entry.EntryDetails
import app.entry.EntryModel
import app.foundation.LazyLayoutHost
import app.list.ItemScope
import app.material.ColorPalette
import app.material.HostState
import app.material.ShapeSet
import app.material.TransitionLayout
import app.material.TypeSet
import app.navhost.NavigationModel
import app.navigation.NavController
import app.painter.Painter
import app.popup.PopupPositionProvider
import app.popup.PopupProperties
import app.popup.PopupWindow
import app.prefetch.PrefetchState
import app.request.RequestState
import app.runtime.Composer
import app.runtime.SnapshotValue
import app.screen.ScreenEntry
import app.screen.ScreenModel
import app.support.EntryDetailsCard
import app.textstyle.TextStyle
import app.state2.Modifier2
import app.widget.WidgetState
import app.widgets.CrossfadeBox
import app.widgets.TimeRange
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionHandler
import de.db.dbs.zalbevik.navigation.Destination
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

// Re-invokes one of several composables, selected by kindId, with the captured arguments.
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val primary: Any?,
    val changed: Int,
    val defaultBits: Int,
    val kindId: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * Kind 4: transitionState goes into secondary, modifier into tertiary, value into quaternary
     * and content into primary; branch 4 reads quaternary before tertiary, so TransitionLayout
     * receives state, value, modifier and content in this constructor's order.
     */
    constructor(
        transitionState: TransitionStateHolder,
        value: SnapshotValue,
        modifier: Modifier2,
        content: (Any?, Composer, Int) -> Unit,
        changed: Int,
        defaultBits: Int,
    ) : this(transitionState, modifier, value, content, changed, defaultBits, 4)

    /**
     * Kind 10: slot is stored in secondary and content in primary, and branch 10 hands primary to
     * HostedScaffold before secondary, so the scaffold gets modifier, content, slot and hostState.
     */
    constructor(
        modifier: Modifier2,
        content: (Any?, Composer, Int) -> Unit,
        slot: (Composer, Int) -> Unit,
        hostState: HostState,
        changed: Int,
        defaultBits: Int,
    ) : this(slot, modifier, hostState, content, changed, defaultBits, 10)

    /**
     * Generic form for kinds whose branch casts tertiary as Modifier2: modifier lands in tertiary,
     * first in secondary, second in quaternary and third in primary. The caller's kindId decides
     * the casts, so the three values must match that branch; for example kind 16 needs two
     * OffsetDateTime values and a Duration.
     */
    constructor(
        modifier: Modifier2,
        first: Any?,
        second: Any?,
        third: Any?,
        changed: Int,
        defaultBits: Int,
        kindId: Int,
    ) : this(first, modifier, second, third, changed, defaultBits, kindId)

    /**
     * Kind 13 reuses the flag fields: index is stored in changed and the caller's changed flags in
     * defaultBits. Branch 13 therefore passes changed through as the index and ORs 1 into
     * defaultBits, so index 3 with flags 0 gives DestinationItems 3 and 1.
     */
    constructor(
        scope: ItemScope,
        destination: Destination,
        index: Int,
        navController: NavController,
        onClick: () -> Unit,
        changed: Int,
    ) : this(scope, destination, navController, onClick, index, changed, 13)

    /**
     * Kind 7: onClick goes into quaternary and onSecondaryClick into primary, matching the order
     * in which branch 7 passes them to EntryCard, with the modifier moved after both callbacks.
     */
    constructor(
        entry: EntryModel,
        onClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        modifier: Modifier2,
        changed: Int,
        defaultBits: Int,
    ) : this(entry, modifier, onClick, onSecondaryClick, changed, defaultBits, 7)

    override fun invoke(composer: Composer, value: Int) {
        recompose(composer, value)
    }

    /**
     * Every branch except 13 passes changed with its lowest bit set and defaultBits unchanged. Any
     * kindId outside 0 to 16, negative values included, reaches the DurationLabel fallback.
     */
    fun recompose(composer: Composer, force: Int) {
        when (kindId) {
            0 -> CrossfadeBox(
                secondary, tertiary as Modifier2, quaternary as FiniteAnimationSpec,
                primary as (Any?, Composer, Int) -> Unit, composer, changed or 1, defaultBits
            )
            1 -> LazyLayoutHost(
                secondary as p_2, tertiary as Modifier2, quaternary as PrefetchState,
                primary as (Any?, Any?) -> Any?, composer, changed or 1, defaultBits
            )
            2 -> WidgetLayout(
                tertiary as Modifier2, secondary as WidgetState, quaternary as (Any?) -> Unit,
                primary as (Composer, Int) -> Unit, composer, changed or 1, defaultBits
            )
            3 -> AppTheme(
                secondary as ColorPalette, tertiary as ShapeSet, quaternary as TypeSet,
                primary as (Composer, Int) -> Unit, composer, changed or 1, defaultBits
            )
            4 -> TransitionLayout(
                secondary as TransitionStateHolder, quaternary as SnapshotValue, tertiary as Modifier2,
                primary as (Any?, Composer, Int) -> Unit, composer, changed or 1, defaultBits
            )
            5 -> PopupWindow(
                secondary as PopupPositionProvider, tertiary as () -> Unit, quaternary as PopupProperties,
                primary as (Composer, Int) -> Unit, composer, changed or 1, defaultBits
            )
            6 -> LabeledImage(
                secondary as Painter, tertiary as String, quaternary as TextStyle,
                primary as String, composer, changed or 1, defaultBits
            )
            7 -> EntryCard(
                secondary as EntryModel, quaternary as () -> Unit, primary as () -> Unit,
                tertiary as Modifier2, composer, changed or 1, defaultBits
            )
            8 -> EntryDetailsCard(
                tertiary as Modifier2, secondary as EntryDetails, quaternary as () -> Unit,
                primary as () -> Unit, composer, changed or 1, defaultBits
            )
            9 -> PermissionPrompt(
                tertiary as Modifier2, secondary as RequestState, quaternary as PermissionHandler,
                primary as () -> Unit, composer, changed or 1, defaultBits
            )
            10 -> HostedScaffold(
                tertiary as Modifier2, primary as (Any?, Composer, Int) -> Unit,
                secondary as (Composer, Int) -> Unit, quaternary as HostState, composer, changed or 1, defaultBits
            )
            11 -> NavigationHost(
                secondary as NavigationModel, tertiary as NavController, quaternary as HostState,
                primary as CoroutineScope, composer, changed or 1, defaultBits
            )
            12 -> DetailCard(
                tertiary as Modifier2, secondary as DetailState, quaternary as () -> Unit,
                primary as () -> Unit, composer, changed or 1, defaultBits
            )
            13 -> DestinationItems(
                secondary as ItemScope, tertiary as Destination, changed, quaternary as NavController,
                primary as () -> Unit, composer, defaultBits or 1
            )
            14 -> ScreenCard(
                tertiary as Modifier2, secondary as ScreenModel, quaternary as () -> Unit,
                primary as (Any?) -> Unit, composer, changed or 1, defaultBits
            )
            15 -> ScreenEntryCard(
                tertiary as Modifier2, secondary as ScreenEntry, quaternary as () -> Unit,
                primary as () -> Unit, composer, changed or 1, defaultBits
            )
            // Kind 16 and the fallback both read tertiary as the modifier and primary as a
            // Duration; they differ only in whether the middle slots hold OffsetDateTime or String
            // values.
            16 -> TimeRange(
                tertiary as Modifier2, secondary as OffsetDateTime, quaternary as OffsetDateTime,
                primary as Duration, composer, changed or 1, defaultBits
            )
            else -> DurationLabel(
                tertiary as Modifier2, secondary as String, quaternary as String,
                primary as Duration, composer, changed or 1, defaultBits
            )
        }
    }
}
