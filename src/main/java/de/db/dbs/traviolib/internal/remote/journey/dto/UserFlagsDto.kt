package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

/**
 * User Agreement Information
 *
 */
@Keep
class UserFlagsDto(
    val acceptedMarketingMail: Boolean
)
