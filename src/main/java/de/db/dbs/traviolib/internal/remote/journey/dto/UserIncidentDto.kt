package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.UserIncidentCategoryEnum
import java.util.UUID

/**
 * User incident data
 *
 */
@Keep
internal class UserIncidentDto(
    val reqId: UUID,
    var headline: String? = null,
    var notes: String? = null,
    var orderCode: String? = null,
    var priority: UserIncidentPriorityEnum = UserIncidentPriorityEnum.MEDIUM,
    var category: UserIncidentCategoryEnum = UserIncidentCategoryEnum.INCIDENT
)
