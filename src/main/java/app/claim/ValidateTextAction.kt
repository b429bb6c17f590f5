/*
 * One-argument callback that only casts its argument to String, throwing on anything else.
 */
package app.claim

import kotlin.jvm.internal.Lambda

object ValidateTextAction:Lambda<Unit>(1),(Any?)->Unit{
    override fun invoke(p1:Any?):Unit{
        p1 as String
        return Unit}}
