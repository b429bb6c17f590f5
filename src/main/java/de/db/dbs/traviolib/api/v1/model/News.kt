/*
 * Data class for one news item; every property is var, so instances can be changed after
 * construction, and popUpMessage and externalLink default to null.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import ae.NewsStatus
import java.time.OffsetDateTime
import java.util.UUID

@Keep
data class News(
    var id: UUID,
    var title: String,
    var message: String,
    var category: NewsStatus,
    var displayDate: OffsetDateTime,
    var popUpMessage: String? = null,
    var externalLink: ExternalLink? = null
)
