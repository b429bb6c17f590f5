package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

/**
 * Beschreibt allgemeine Informationen aus anderen Quellen
 *
 * @property text Komplette Beschreibung
 * @property textShort Kurzzusammenfassung
 */
@Keep
data class DisruptionCommunicationDescription(
    val text: String,
    val textShort: String? = null,
)
