/*
 * Restores a list through the wrapped function and rejects it if any non-null element fails the
 * scope's filter. An empty result comes back as null, and a non-empty one as a new ArrayList copy.
 */
package app.state

class ListRestorer(
    val restore: (SaverScope, Any?) -> Any?,
) : (SaverScope, Any?) -> Any? {

    override fun invoke(scope: SaverScope, value: Any?): Any? {
        val list = restore(scope, value) as List<*>
        for (element in list) {
            if (element != null && !scope.filter.accepts(element)) {
                throw IllegalArgumentException("Failed requirement.".toString())
            }
        }

        return list.takeIf { it.isNotEmpty() }?.let { ArrayList<Any?>(it) }
    }
}
