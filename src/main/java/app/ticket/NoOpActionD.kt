/*
 * Parameterless action that does nothing when invoked and returns Unit.
 */
package app.ticket

object NoOpActionD : () -> Unit {
    override fun invoke() {}
}
