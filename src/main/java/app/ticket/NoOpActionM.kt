/*
 * Parameterless callback whose invoke does nothing and returns Unit.
 */
package app.ticket

object NoOpActionM : () -> Unit {
    override fun invoke() {}
}
