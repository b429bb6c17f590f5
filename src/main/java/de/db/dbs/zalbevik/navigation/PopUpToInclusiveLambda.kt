/*
 * Sets inclusive on a popUpTo builder, so the target destination is popped as well; one stateless
 * instance is shared.
 */
package de.db.dbs.zalbevik.navigation

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    companion object {
        @JvmField
        val INSTANCE = PopUpToInclusiveLambda()
    }
}
