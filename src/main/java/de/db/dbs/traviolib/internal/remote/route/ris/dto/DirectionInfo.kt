package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

/**
 * Die Richtungsinformation eines Zuges
 *
 * @property text Die Richtungsinformation eines Zuges
 * @property stopPlaces Die Haltepunkte auf der Stecke
 */

@Keep
data class DirectionInfo(
    val stopPlaces: Array<String>,
    val text: String,
)
