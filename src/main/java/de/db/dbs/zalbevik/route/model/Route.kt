/*
 * Holds one route's times, duration, optional price and legs, plus optional delay and delayed
 * times; each instance gets a fresh random UUID unless an id is given.
 */
package de.db.dbs.zalbevik.route.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

@Keep
data class Route(
		val id: UUID = UUID.randomUUID(),
		
		val departureDate: OffsetDateTime,
		val arrivalDate: OffsetDateTime,
		
		val duration: Duration,
		val price: BigDecimal?,
		
		val currentInformationAvailable: Boolean,
		val legs: List<RouteLeg>,
		val delay: Duration? = null,
		
		val delayedDepartureDate: OffsetDateTime? = null,
		val delayedArrivalDate: OffsetDateTime? = null)
