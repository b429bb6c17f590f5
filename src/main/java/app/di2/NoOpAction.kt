/*
 * A shared do-nothing callback for places that need a () -> Unit.
 */
package app.di2

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
