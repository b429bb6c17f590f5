/*
 * A no-op callback, usable wherever a () -> Unit is required.
 */
package app.checkin3

object EmptyUnitAction4 : () -> Unit {
    override fun invoke() {
    }
}
