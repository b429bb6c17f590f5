/*
 * A reusable callback object whose invocation does nothing and returns Unit.
 */
package app.screen

object EmptyActionOther : () -> Unit {
    override fun invoke() {
    }
}
