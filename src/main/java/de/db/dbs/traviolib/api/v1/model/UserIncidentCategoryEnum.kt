package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

/**
 * Enum representing the categories of incidents that a user can report
 *
 * @property value The string value of the [UserIncidentCategoryEnum]
 * @property description A human-readable description of the [UserIncidentCategoryEnum]
 */
@Keep
enum class UserIncidentCategoryEnum(val value: String, val description: String) {
    /**
     * Each value matches its constant's name, while description holds human-readable text rather
     * than an identifier.
     */
    COMPLAINT("COMPLAINT", "Complain about Journey"),
    INCIDENT("INCIDENT", "General Incident/Complain")
}
