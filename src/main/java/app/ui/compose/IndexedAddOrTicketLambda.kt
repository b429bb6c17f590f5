package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Kind 1 inserts a collection into a list at [index]; kind 2 sets a "Ticket: <index>" text
 * on a semantics receiver, prefixed with the label when it isn't empty.
 */
class IndexedAddOrTicketLambda : (Any?) -> Any? {
    val kind: Int
    val index: Int
    val value: Any?

    constructor(index: Int, collection: Any?) {
        this.kind = 1
        this.index = index
        this.value = collection
    }

    constructor(label: String, index: Int) {
        this.kind = 2
        this.value = label
        this.index = index
    }

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val target = input as MutableList<Any?>
                @Suppress("UNCHECKED_CAST")
                val items = value as Collection<Any?>
                // index must be within 0..size or addAll throws IndexOutOfBoundsException.
                // Elements from index onward shift right by items.size.
                target.addAll(index, items)
            }
            else -> {
                val node = input as SemanticsPropertyReceiver
                val base = value as String
                // Label "Row" and index 4 give "Row Ticket: 4"; an empty label gives "Ticket: 4".
                val name = if (base.isEmpty()) "Ticket: " else "$base Ticket: "
                node.contentDescription = name + index
                Unit
            }
        }
    }
}
