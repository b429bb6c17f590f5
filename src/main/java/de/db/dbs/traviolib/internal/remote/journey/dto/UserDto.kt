package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import java.time.LocalDate
import java.util.UUID

/**
 * User information details
 *
 */
@Keep
class UserDto(
    val requestID: UUID,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: LocalDate?,
    val gender: String?,
    val zipCodeCountry: String?,
    val zipCode: String?,
    val acceptedAgb: Boolean,
    val acceptedPrivacyPolicy: Boolean,
    val acceptedMarketingMail: Boolean
)
