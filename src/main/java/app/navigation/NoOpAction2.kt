/*
 * Shared no-argument callback whose invoke does nothing and returns Unit.
 */
package app.navigation

import kotlin.jvm.internal.Lambda

object NoOpAction2 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
