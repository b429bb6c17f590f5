/*
 * Declares two non-suspending migration hooks: one for version 2.1.0, taking an event state,
 * journey, track count and several OffsetDateTime values, and one taking a device token string.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.internal.axon.AxonEventState

import java.time.OffsetDateTime

@Keep
interface MigrationApi {
	fun migrateToVersion_2_1_0(eventId: AxonEventState,
							   lastCorrelationId: OffsetDateTime,
							   correlationId: String,
							   journey: Journey?,
							   removedTracks: Int,
							   correlatedEvents: OffsetDateTime?,
							   correlationDate: OffsetDateTime)
	fun migrateDeviceToken(deviceToken: String)
}
