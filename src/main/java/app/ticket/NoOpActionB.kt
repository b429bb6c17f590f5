/*
 * Parameterless action whose invoke has an empty body and returns nothing.
 */
package app.ticket

object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
