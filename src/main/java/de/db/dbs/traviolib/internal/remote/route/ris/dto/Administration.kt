package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

/**
 * Beschreibt den Anbieter eines Zuges
 *
 * @property operatorCode Beschreibt hier den Code des Anbieters
 * @property operatorName beschreibt hier den Namen des Anbieters
 */
@Keep
data class Administration(
    val administrationID: String,
    val operatorCode: String,
    val operatorName: String,
)
