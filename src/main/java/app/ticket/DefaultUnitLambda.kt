/*
 * Shared singleton for parameters that require a Function0 callback but need no action.
 */
package app.ticket

/**
 * No-op lambda.
 */
object DefaultUnitLambda : Function0<Unit> {
    override fun invoke() {}
}
