/*
 * Singleton function object; invoking it performs no work and returns Unit.
 */
package app.checkin3

object EmptyUnitAction3 : () -> Unit {
    override fun invoke() {
    }
}
