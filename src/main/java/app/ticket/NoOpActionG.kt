/*
 * Parameterless callback with an empty body; invoking it has no effect.
 */
package app.ticket

object NoOpActionG : () -> Unit {
    override fun invoke() {}
}
