/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionG : () -> Unit {
    override operator fun invoke() {
    }
}
