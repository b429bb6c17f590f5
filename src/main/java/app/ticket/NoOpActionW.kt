/*
 * Parameterless action with an empty body, so invoking it changes nothing.
 */
package app.ticket

object NoOpActionW : () -> Unit {
    override fun invoke() {}
}
