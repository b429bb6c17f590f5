/*
 * Holds an authentication result: server time, device and user IDs, and two JWTs with their expiry
 * times. It also carries blocked and demo flags and a list of block reasons.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class AuthDto(
    val now: OffsetDateTime,
    val zalbevikDeviceId: String,
    val zalbevikUserId: String,
    val journeyJwt: String,
    val sessionJwt: String,
    val blocked: Boolean,
    val demoMode: Boolean,
    val journeyJwtExp: OffsetDateTime,
    val sessionJwtExp: OffsetDateTime,
    val blockedCode: List<BlockedDeviceCode>,
)
