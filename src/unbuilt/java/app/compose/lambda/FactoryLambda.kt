/*
 * Creates a new object on each call from initialValue: a ListState for variant 0, otherwise
 * z5.v_2.
 */
package app.compose.lambda

import kotlin.jvm.internal.Lambda

class FactoryLambda(
    @JvmField val initialValue: Int,
    @JvmField val variant: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (variant) {
        0 -> ListState(initialValue)
        else -> z5.v_2(initialValue)
    }
}
