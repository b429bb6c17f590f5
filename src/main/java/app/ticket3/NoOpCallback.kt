/*
 * A private zero-argument function object whose invoke has an empty body.
 */
package app.ticket3

private object NoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
