package app.ui.compose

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
                val node = input as r1.w_2
                val base = value as String
                // Label "Row" and index 4 give "Row Ticket: 4"; an empty label gives "Ticket: 4".
                val name = if (base.isEmpty()) "Ticket: " else "$base Ticket: "
                r1.u_2.c(node, name + index)
                Unit
            }
        }
    }
}
