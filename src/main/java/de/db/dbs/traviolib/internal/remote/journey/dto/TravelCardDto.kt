/*
 * Holds a travel card's number and type; the type defaults to NONE rather than null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelCardType

@Keep
internal class TravelCardDto {
    var number: String? = null
    var type: TravelCardType = TravelCardType.NONE
}
