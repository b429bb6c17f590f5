/*
 * An empty action object: invoke returns immediately without side effects.
 */
package app.checkin3

object EmptyUnitAction5 : () -> Unit {
    override fun invoke() {
    }
}
