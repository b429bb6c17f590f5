/*
 * Singleton callback with an empty invoke, for code that needs a Function0.
 */
package app.debug.screens

object UnitReturningLambda : Function0<Unit> {
    override fun invoke() {}
}
