/*
 * Shared one-argument callback that accepts an Int and ignores it.
 */
package app.navigation

import kotlin.jvm.internal.Lambda

object IntConsumerC : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
