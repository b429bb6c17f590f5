/*
 * Singleton callback for callers that need a function but no action.
 */
package app.debug.screens

import kotlin.jvm.internal.Lambda

object NoOpCallbackThree : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}
