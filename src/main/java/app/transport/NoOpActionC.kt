/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionC : () -> Unit {
    override operator fun invoke() {
    }
}
