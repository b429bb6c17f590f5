/*
 * Parameterless action that returns immediately without reading or changing state.
 */
package app.ticket

object NoOpActionL : () -> Unit {
    override fun invoke() {}
}
