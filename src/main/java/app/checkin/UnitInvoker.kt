/*
 * A no-argument function object whose invoke does nothing, usable wherever a callback is required.
 */
package app.checkin

object UnitInvoker : () -> Unit {
    override fun invoke() {
    }
}
