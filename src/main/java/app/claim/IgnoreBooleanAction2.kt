/*
 * One-argument callback that only casts its argument to Boolean, throwing on anything else.
 */
package app.claim

import kotlin.jvm.internal.Lambda

object IgnoreBooleanAction2:Lambda<Unit>(1),(Any?)->Unit{
    override fun invoke(p1:Any?):Unit{
        p1 as Boolean
        return Unit}}
