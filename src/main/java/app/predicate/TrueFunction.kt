/*
 * Predicate that accepts every argument, null included, by returning true.
 */
package app.predicate

object TrueFunction : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return true
    }
}
