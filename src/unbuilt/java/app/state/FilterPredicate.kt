/*
 * Accepts any value when the holder has no filter, and otherwise defers to that filter.
 */
package app.state

class FilterPredicate(
    val holder: StateHolder,
) : (Any) -> Any {

    override fun invoke(it: Any): Any {
        val filter = holder.filter
        return if (filter != null) filter.accepts(it) else true
    }
}
