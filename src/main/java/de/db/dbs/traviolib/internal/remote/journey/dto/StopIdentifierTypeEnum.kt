/*
 * Names the identifier schemes a stop reference may use.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

@Keep
internal enum class StopIdentifierTypeEnum {
    RIL100, STADA, EVA
}
