/*
 * Singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package app.checkin3

object NoOpAction5 : () -> Unit {
    override fun invoke() = Unit
}
