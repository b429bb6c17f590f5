/*
 * Stateless no-op action: calling invoke has no effect at all.
 */
package app.checkin3

object EmptyUnitAction2 : () -> Unit {
    override fun invoke() {
    }
}
