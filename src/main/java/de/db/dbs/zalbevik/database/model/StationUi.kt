/*
 * Parcelable station model with an identifier, an optional name and BigDecimal coordinates, whose
 * identity is the identifier alone.
 */
package de.db.dbs.zalbevik.database.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class StationUi(val identifier: String, val name: String?, val latitude: BigDecimal, val longitude: BigDecimal) :
    Parcelable {
    constructor() : this("", null, BigDecimal("0.0"), BigDecimal("0.0"))

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "StationUi(identifier=$identifier, name=$name, latitude=$latitude, longitude=$longitude)"
    }

    /**
     * Only identifier is compared, so stations that differ in name or coordinates are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as StationUi

        if (identifier != other.identifier) return false

        return true
    }

    /**
     * Hashes the identifier only, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    /**
     * The write order must match the read order in CREATOR, and the coordinates are written as
     * Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(identifier)
            writeString(name)
            writeSerializable(latitude)
            writeSerializable(longitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationUi> = object : Parcelable.Creator<StationUi> {
            // The !! throws if the first string is null, and writeToParcel always writes the
            // non-null identifier there.
            override fun createFromParcel(parcel: Parcel) = StationUi(parcel.readString()!!, parcel.readString(),
                parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal)

            override fun newArray(size: Int) = arrayOfNulls<StationUi>(size)
        }
    }
}
