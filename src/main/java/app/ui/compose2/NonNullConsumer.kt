/*
 * Provides one shared callback that accepts a TravelClass and ignores it.
 */
package app.ui.compose2

import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass

internal object NonNullConsumer : (TravelClass) -> Unit {
	override fun invoke(it: TravelClass) {}
}
