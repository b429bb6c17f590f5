/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionJ : () -> Unit {
    override operator fun invoke() {
    }
}
