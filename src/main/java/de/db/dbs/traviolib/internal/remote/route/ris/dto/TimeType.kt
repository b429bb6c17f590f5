package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

// The lower-case-first entries carry the same values as their upper-case counterparts.
@Keep
enum class TimeType(val value: String) {
    /**
     * Compare entries by value, not identity: sCHEDULE and SCHEDULE are unequal entries.
     */
    sCHEDULE("SCHEDULE"),
    SCHEDULE("SCHEDULE"),
    PREVIEW("PREVIEW"),
    pREVIEW("PREVIEW"),
    REAL("REAL")
}
