/*
 * Wraps a virtual offer request's list of legs and, unlike the response classes, is public.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
data class VirtualOfferRequestDto(
    val legs: List<VirtualOfferRequestLeg>,
)
