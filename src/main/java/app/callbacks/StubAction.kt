/*
 * Shared callback instance implementing () -> Unit with an empty body.
 */
package app.callbacks

object StubAction1 : () -> Unit {
    override fun invoke() {}
}
