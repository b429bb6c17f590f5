/*
 * Returns its single argument unchanged, as a one-parameter function object.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return p1
    }
}
