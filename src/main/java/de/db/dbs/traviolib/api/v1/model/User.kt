package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.LocalDate

/**
 * Class representing a user.
 *
 * @property email The email address of the user.
 * @property firstName The first name of the user.
 * @property lastName The last name of the user.
 * @property dateOfBirth The date of birth of the user.
 * @property acceptedAgb A flag indicating whether the user has accepted the Agb (general terms and conditions).
 * @property acceptedPrivacyPolicy A flag indicating whether the user has accepted the privacy policy.
 * @property acceptedMarketingMail A flag indicating whether the user has opted-in to receive marketing mail.
 */
@Keep
data class User(
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: LocalDate? = null,
        val acceptedAgb: Boolean,
        val acceptedPrivacyPolicy: Boolean,
        val acceptedMarketingMail: Boolean
)
