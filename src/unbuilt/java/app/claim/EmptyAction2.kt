/*
 * A function object that takes no arguments and does nothing.
 */
package app.claim

private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
