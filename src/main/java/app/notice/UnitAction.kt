/*
 * Shared do-nothing `() -> Unit` callback; invoking it has no effect.
 */
package app.notice

object UnitAction : () -> Unit {
    override fun invoke() {}
}
