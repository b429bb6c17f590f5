/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionI : () -> Unit {
    override operator fun invoke() {
    }
}
