/*
 * Shared do-nothing `() -> Unit` callback; invoking it has no effect.
 */
package app.ui.datetime

object NoOpSingleton : () -> Unit {
    override fun invoke() {}
}
