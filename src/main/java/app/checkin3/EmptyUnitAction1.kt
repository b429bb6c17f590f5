/*
 * A shared callback whose invocation does nothing and returns Unit.
 */
package app.checkin3

object EmptyUnitAction1 : () -> Unit {
    override fun invoke() {
    }
}
