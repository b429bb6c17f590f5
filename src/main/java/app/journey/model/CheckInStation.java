/*
 * Describes a station by id, optional name and decimal coordinates, plus a selection type that
 * starts as JUST_SHOWING and is the only field that can change later. Equality, hashing and the
 * text form cover all five fields, so the mutable type takes part in them.
 */
package app.journey.model;

import kotlin.jvm.internal.Intrinsics;


import java.math.BigDecimal;


public final class CheckInStation {
    public final String evaId;
    public final String name;
    public final BigDecimal latitude;
    public final BigDecimal longitude;
    public StationSelectionType type;

    /**
     * Every new station starts as JUST_SHOWING; evaId and both coordinates must be non-null, while
     * name may be null.
     */
    public CheckInStation(String str, String str2, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        StationSelectionType stationSelectionType = StationSelectionType.JUST_SHOWING;
        Intrinsics.checkNotNullParameter(str, "evaId");
        Intrinsics.checkNotNullParameter(bigDecimal, "latitude");
        Intrinsics.checkNotNullParameter(bigDecimal2, "longitude");
        Intrinsics.checkNotNullParameter(stationSelectionType, "type");
        this.evaId = str;
        this.name = str2;
        this.latitude = bigDecimal;
        this.longitude = bigDecimal2;
        this.type = stationSelectionType;
    }

    /**
     * Changing the type changes equals and hashCode, so a station held in a hash-based set or used
     * as a map key must be removed before this call and added again after it.
     */
    public final void setType(StationSelectionType stationSelectionType) {
        Intrinsics.checkNotNullParameter(stationSelectionType, "<set-?>");
        this.type = stationSelectionType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInStation)) {
            return false;
        }
        CheckInStation checkInStation = (CheckInStation) obj;
        // Coordinates compare with BigDecimal.equals, which counts scale, so 52.5 and 52.50 make
        // two stations unequal.
        if (!Intrinsics.areEqual(this.evaId, checkInStation.evaId) || !Intrinsics.areEqual(this.name, checkInStation.name) || !Intrinsics.areEqual(this.latitude, checkInStation.latitude) || !Intrinsics.areEqual(this.longitude, checkInStation.longitude) || this.type != checkInStation.type) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.evaId.hashCode() * 31;
        String str = this.name;
        int nameHash = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        return this.type.hashCode() + ((nameHash + this.latitude.hashCode()) * 31 + this.longitude.hashCode()) * 31;
    }

    public final String toString() {
        StationSelectionType stationSelectionType = this.type;
        return "CheckInStation(evaId=" + this.evaId + ", name=" + this.name + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", type=" + stationSelectionType + ')';
    }
}
