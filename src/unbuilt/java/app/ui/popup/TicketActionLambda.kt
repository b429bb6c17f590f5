/*
 * Holds five untyped slots and an id, and runs the action the id selects: ids 0 to 3 perform UI
 * side effects and return Unit, while any other id computes an erased upper bound for a type
 * parameter. Each id fixes the type every slot must hold, and a mismatch fails with
 * ClassCastException when invoked.
 */
package app.ui.popup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import app.components.ComponentState
import app.descriptors.TypeParameterInfo
import app.erasure.ErasureAttributes
import app.holder.EraserHolder
import app.rawtypes.RawFlagSource
import app.routes.RouteSelectedEffect
import app.search.SearchActions
import app.search.SearchMode
import app.ticket2.TicketScreenModel
import app.ticket3.ArrivalLocationEffect
import app.types.TypeOwner
import com.google.firebase.messaging.UpperBoundEraser
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TicketActionLambda : Function0<Any> {
    val id: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, id: Int) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Builds an id 1 instance, storing action in the second slot and ticket in the third, the
     * order invoke2 reads them in.
     */
    constructor(
        coroutine: CoroutineScope,
        ticket: TicketDetail,
        viewModel: TicketScreenModel,
        action: () -> Unit,
        navigateToEditTicketSheet: () -> Unit,
    ) : this(coroutine, action, ticket, viewModel, navigateToEditTicketSheet, 1)

    override fun invoke(): Any {
        when (id) {
            0, 1, 2, 3 -> {
                invoke2()
                return Unit
            }
            else -> {
                val eraser = (first as EraserHolder).eraser as UpperBoundEraser
                val typeParameter = second as TypeParameterInfo
                val isRaw = (third as RawFlagSource).isRaw()
                val attributes = fourth as ErasureAttributes
                val classifier = (fifth as TypeOwner).classifier()
                // A null classifier leaves defaultType null in the copied attributes, which
                // otherwise keep their values.
                val defaultType = classifier?.defaultType()
                return eraser.erasedUpperBound(typeParameter, isRaw, attributes.copy(defaultType = defaultType))
            }
        }
    }

    fun invoke2() {
        // Id 0 pushes new popup parameters, ids 1 and 2 update state and then launch an effect,
        // and any other id, including 4 or more if called directly, resets the search: empty text,
        // NEARBY mode, a null third state, reset actions, then the fifth callback called with
        // null.
        when (id) {
            0 ->
                (first as PopupHost).updateParameters(
                    second as () -> Unit,
                    third as PopupSettings,
                    fourth as String,
                    fifth as LayoutDirection,
                )
            1 -> {
                val coroutine = first as CoroutineScope
                val ticket = third as TicketDetail
                val viewModel = fourth as TicketScreenModel
                val navigateToEditTicketSheet = fifth as () -> Unit
                (second as () -> Unit).invoke()
                // Runs after the action above; launch returns at once without waiting for the
                // effect.
                coroutine.launch(block = ArrivalLocationEffect(viewModel, ticket, navigateToEditTicketSheet, null))
            }
            2 -> {
                (first as MutableState<Route?>).value = second as Route
                val coroutine = third as CoroutineScope
                val routeState = fourth as MutableState<*>
                val componentState = fifth as ComponentState
                // Launched only after the selected route has been stored above.
                coroutine.launch(block = RouteSelectedEffect(componentState, routeState, null))
            }
            else -> {
                (first as MutableState<String>).value = ""
                (second as MutableState<SearchMode>).value = SearchMode.NEARBY
                (third as MutableState<Any?>).value = null
                (fourth as SearchActions).reset()
                (fifth as (Any?) -> Any?).invoke(null)
            }
        }
    }
}
