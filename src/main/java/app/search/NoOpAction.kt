/*
 * A function object whose invoke does nothing, for callbacks needing no action.
 */
package app.search

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
