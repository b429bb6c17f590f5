package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

/**
 * Beschreibt die Zeiten der Verbindung für bestimmte Personengruppen in der Form Länge + Dauer
 *
 * @property occasionalTraveller Alle Informationen für reisende mit seltenen Fahrten
 * @property handicappedTraveller Alle Informationen für Reisende mit Handicap
 * @property frequentTraveller Alle Informationen für Vielfahrer
 */
@Keep
data class ConnectionEvaluationByPersona(
    val frequentTraveller: ConnectionEvaluation? = null,

    val handicappedTraveller: ConnectionEvaluation? = null,

    val occasionalTraveller: ConnectionEvaluation? = null,
)
