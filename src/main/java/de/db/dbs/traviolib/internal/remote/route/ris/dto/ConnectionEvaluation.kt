package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Beschreibt ein Feedback für eine bestimmte Personengruppen in der Form Länge + Dauer
 *
 * @property distance Zeigt die Länge der Verbindung auf
 * @property duration Zeigt die Dauer der Verbindung auf
 * @property status Beschreibt den Status auf der Verbindung (DB-intern)
 */
@Keep
data class ConnectionEvaluation(
    val distance: BigDecimal? = null,
    val duration: String,
    val status: String? = null,
)
