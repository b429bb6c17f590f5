/*
 * Carries a user profile: email, phone, names and the acceptedAgb flag are required, while birth
 * date, gender and zip fields may be null.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.LocalDate

@Keep
data class PreAuthSsoUserProfileDto(
    val email: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate?,
    val gender: String?,
    val zipCode: String?,
    val zipCodeCountry: String?,
    val acceptedAgb: Boolean,
)
