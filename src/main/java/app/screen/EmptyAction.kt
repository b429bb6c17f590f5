/*
 * A reusable callback object whose invocation does nothing and returns Unit.
 */
package app.screen

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
