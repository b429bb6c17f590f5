/*
 * A stateless singleton () -> Unit whose invoke does nothing at all.
 */
package app.transport

object NoOpActionH : () -> Unit {
    override operator fun invoke() {
    }
}
