/*
 * Casts any value to Number and truncates it to Int, throwing when the value is not numeric.
 */
package app.pager

import kotlin.jvm.internal.Lambda

object UnboxInt : Lambda<Int>(1), Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
