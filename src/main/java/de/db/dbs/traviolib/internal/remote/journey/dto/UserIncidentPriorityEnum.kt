/*
 * Incident priorities, each carrying its own name as a string value.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
internal enum class UserIncidentPriorityEnum(val value: String) {
    LOW("LOW"),

    MEDIUM("MEDIUM"),

    HIGH("HIGH");
}
