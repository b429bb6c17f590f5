/*
 * Zero-argument callback that does nothing and returns Unit when invoked.
 */
package app.claim

import kotlin.jvm.internal.Lambda

object EmptyAction:Lambda<Unit>(0),()->Unit{
    override fun invoke():Unit{
        return Unit}}
