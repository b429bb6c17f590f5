/*
 * Data holder pairing a check-out condition with a UUID correlation id.
 */
package de.db.dbs.traviolib.internal.database.model

import androidx.annotation.Keep

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition

import java.util.UUID

@Keep
internal data class PendingCheckout(val checkOutCondition: CheckOutCondition, val correlationId: UUID)
