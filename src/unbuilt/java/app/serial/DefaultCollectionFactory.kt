/*
 * Ignores its Boolean argument and returns a SupertypeSet holding only
 * FallbackTypes.initialSupertype.
 */
package app.serial

import app.builtins.FallbackTypes

internal object DefaultCollectionFactory : Function1<Boolean, SupertypeSet> {
    override fun invoke(it: Boolean): SupertypeSet = SupertypeSet(listOf(FallbackTypes.initialSupertype))
}
