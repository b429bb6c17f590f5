/*
 * Holds a check-out time, a second time named beOutTime and an optional station name, with
 * equality, hashing and a text form that cover all three fields.
 */
package app.journey.model;

import kotlin.jvm.internal.Intrinsics;


import java.time.OffsetDateTime;

public final class BeOutData {
    public final OffsetDateTime checkOutTime;
    public final String stationName;
    public final OffsetDateTime beOutTime;

    /**
     * The arguments come in the order check-out time, beOut time, station name, which differs from
     * the field order, so swapping the two times still compiles.
     */
    public BeOutData(OffsetDateTime checkOutTime, OffsetDateTime beOutTime, String str) {
        this.checkOutTime = checkOutTime;
        this.stationName = str;
        this.beOutTime = beOutTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeOutData)) {
            return false;
        }
        BeOutData beOutData = (BeOutData) obj;
        // OffsetDateTime.equals also compares the offset, so the same instant written with two
        // different offsets counts as unequal.
        if (!Intrinsics.areEqual(this.checkOutTime, beOutData.checkOutTime) || !Intrinsics.areEqual(this.stationName, beOutData.stationName) || !Intrinsics.areEqual(this.beOutTime, beOutData.beOutTime)) {
            return false;
        }
        return true;
    }

    /**
     * Only stationName may be null here; a null time makes this throw a NullPointerException.
     */
    public final int hashCode() {
        int hashCode = this.checkOutTime.hashCode() * 31;
        String str = this.stationName;
        return this.beOutTime.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        return "BeOutData(checkOutTime=" + this.checkOutTime + ", stationName=" + this.stationName + ", beOutTime=" + this.beOutTime + ')';
    }
}
