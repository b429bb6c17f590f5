/*
 * Supplies the fixed value 30 whenever it is invoked as a no-argument function.
 */
package app.zalbevik.ui

import kotlin.jvm.functions.Function0

object DefaultValueProvider : Function0<Int> {
    override fun invoke(): Int {
        return 30
    }
}
