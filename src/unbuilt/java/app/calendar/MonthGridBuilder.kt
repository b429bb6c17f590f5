package app.calendar

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectResult

import java.time.LocalDate

/** Lambda bodies that share one class, picked by [kind]:
 *    0 -> maps an item index to `action(items[index])`
 *    1 -> the `LazyVerticalGrid` content: one header item per label
 *    2 -> the `DisposableEffect` body, which hands the state's date to `action` */
class MonthGridBuilder : (Any?) -> Any? {
    private val kind: Int
    private val payload: Any
    private val action: Any

    constructor(kind: Int, payload: Any, action: Function1<*, *>) {
        this.kind = kind
        this.payload = payload
        this.action = action
    }

    /**
     * Shortcut for kind 1: the labels become the payload and the state is stored as the action.
     */
    constructor(labels: ArrayList<String>, state: DatePickerState) {
        kind = 1
        payload = labels
        action = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            // arg must be a Number; an index outside payload's bounds throws
            // IndexOutOfBoundsException.
            0 -> {
                val index = (arg as Number).toInt()
                (action as (Any?) -> Any?)((payload as List<Any?>)[index])
            }
            // Adds one grid item per label, in list order; an empty list adds none.
            1 -> {
                val scope = arg as LazyGridScope
                val state = action as DatePickerState
                (payload as List<String>).forEach { label ->
                    scope.item {
                        MonthHeaderItem(state, label)(this)
                    }
                }
            }
            else -> {
                (action as (LocalDate) -> Unit)((payload as DatePickerState).date)
                // Nothing needs undoing, so dispose is empty; the date is handed over each time
                // the effect starts.
                object : DisposableEffectResult {
                    override fun dispose() {
                    }
                }
            }
        }
}
