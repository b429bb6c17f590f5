/*
 * Shared do-nothing `() -> Unit` callback; invoking it has no effect.
 */
package app.notice

object UnitSupplier : () -> Unit {
    override fun invoke() {}
}
