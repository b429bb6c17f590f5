/*
 * Stateless singleton callback; invoking it has no effect and returns Unit.
 */
package app.checkin3

object NoOpAction15 : () -> Unit {
    override fun invoke() = Unit
}
