/*
 * Sealed base that holds a TarifInformation, declared open so that subclasses in the same module
 * can override the property.
 */
package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep
import de.db.dbs.zalbevik.common.model.TarifInformation
import java.util.UUID
import kotlin.NoWhenBranchMatchedException

@Keep
sealed class ParsedTariffInformation(open val tariffInformation: TarifInformation) {

	// Intentionally does nothing.
	fun initializeRouteId(id: UUID) {
	}

	// Always throws.
	fun retrieveRouteId(): UUID {
		throw NoWhenBranchMatchedException()
	}
}
