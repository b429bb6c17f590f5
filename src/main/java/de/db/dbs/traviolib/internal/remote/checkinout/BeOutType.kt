/*
 * The two kinds of period a BeOutDto can record.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep

@Keep
internal enum class BeOutType {
    BE_OUT,
    INACTIVITY
}
