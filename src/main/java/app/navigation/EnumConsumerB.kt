/*
 * Shared one-argument callback that takes a travel class and does nothing.
 */
package app.navigation

import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import kotlin.jvm.internal.Lambda

object EnumConsumerB : Lambda<Unit>(1), (TravelClass) -> Unit {
    override fun invoke(it: TravelClass) {
    }
}
