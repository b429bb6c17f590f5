/*
 * Holds a stop place's names: a required nameLong plus optional local, short, spoken and symbol
 * forms.
 */
package de.db.dbs.traviolib.internal.remote.station.ris.dto

import androidx.annotation.Keep

@Keep
internal data class StopPlaceName(
    val nameLocal: String? = null,
    val nameLong: String,
    val nameShort: String? = null,
    val speechLong: String? = null,
    val speechShort: String? = null,
    val symbol: String? = null,
)
