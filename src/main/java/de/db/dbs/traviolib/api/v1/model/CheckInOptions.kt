/*
 * Mutable check-in settings; with no arguments, the three counts are zero, travelCardType is NONE
 * and travelerClass is SECOND.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class CheckInOptions(

    var additionalTravelerCount: Int = 0,
    var childrenCount: Int = 0,
    var bicyclesCount: Int = 0,
    var travelCardType: TravelCardType = TravelCardType.NONE,
    var travelerClass: TravelClassType = TravelClassType.SECOND
)
