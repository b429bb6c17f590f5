/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionA : () -> Unit {
    override operator fun invoke() {
    }
}
