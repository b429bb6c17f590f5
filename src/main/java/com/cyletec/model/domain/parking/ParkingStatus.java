/*
 * Holds a snapshot of a car park's state: an Availability level, optional space counts, an
 * optional last-update timestamp, an optional maximum duration, and a map of string attributes.
 * The attributes live in a ConcurrentHashMap that is filled by copying on construction and exposed
 * only as a read-only view. The parcel layout is the availability ordinal, then four nullable
 * numbers, then an entry count followed by key/value string pairs. UNKNOWN is a shared default
 * instance with UNKNOWN availability, all numbers null and no attributes.
 */
package com.cyletec.model.domain.parking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ParkingStatus implements Parcelable {

    /**
     * Serves as ParkingDetails' default status, so all callers share this one empty instance.
     */
    public static final ParkingStatus UNKNOWN = new ParkingStatus();

    public static final Parcelable.Creator<ParkingStatus> CREATOR = new Parcelable.Creator<ParkingStatus>() {
        @Override
        public ParkingStatus createFromParcel(@NonNull Parcel in) {
            return new ParkingStatus(in);
        }

        @Override
        public ParkingStatus[] newArray(int size) {
            return new ParkingStatus[size];
        }
    };

    /**
     * The map is created by the field initialiser before any constructor body runs, so both
     * constructors can fill it. ConcurrentHashMap throws NullPointerException on a null key or
     * value, and that applies to copied entries as well.
     */
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    @JsonProperty("availability")
    @SerializedName("availability")
    private final Availability availability;

    @JsonProperty("numSpacesAvailable")
    @SerializedName("numSpacesAvailable")
    private final Integer numSpacesAvailable;

    @JsonProperty("numSpacesTotal")
    @SerializedName("numSpacesTotal")
    private final Integer numSpacesTotal;

    @JsonProperty("lastUpdatedTimestamp")
    @SerializedName("lastUpdatedTimestamp")
    private final Long lastUpdatedTimestamp;

    @JsonProperty("maxDuration")
    @SerializedName("maxDuration")
    private final Integer maxDuration;

    // Defaults used for UNKNOWN and for deserialization
    private ParkingStatus() {
        this(Availability.UNKNOWN, null, null, null, null, null);
    }

    private ParkingStatus(@NonNull final Parcel in) {
        // readEnum uses the ordinal written by writeToParcel to index into values(), so the order
        // of the Availability constants is part of the parcel format.
        availability = ParcelUtils.readEnum(in, Availability.values());
        numSpacesAvailable = ParcelUtils.readNullableInt(in);
        numSpacesTotal = ParcelUtils.readNullableInt(in);
        lastUpdatedTimestamp = ParcelUtils.readNullableLong(in);
        maxDuration = ParcelUtils.readNullableInt(in);

        // The entry count is written before the entries. For example, a count of 2 leads to
        // reading four strings in the order key1, value1, key2, value2.
        final int size = in.readInt();
        IntStream.range(0, size)
                .forEach(index -> readAttributeEntry(in));
    }

    public ParkingStatus(@NonNull final Availability availability,
                         @Nullable final Integer numSpacesAvailable,
                         @Nullable final Integer numSpacesTotal,
                         @Nullable final Long lastUpdatedTimestamp,
                         @Nullable final Integer maxDuration,
                         @Nullable final Map<String, String> attributes) {
        this.availability = availability;
        this.numSpacesAvailable = numSpacesAvailable;
        this.numSpacesTotal = numSpacesTotal;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.maxDuration = maxDuration;

        // A null map leaves the attributes empty. Otherwise the entries are copied, so later
        // changes to the caller's map do not reach this object.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    /**
     * Reads one key and then one value, the same order writeAttributePair writes them. A repeated
     * key replaces the earlier value.
     */
    public void readAttributeEntry(@NonNull final Parcel source) {
        final String key = source.readString();
        final String value = source.readString();
        attributes.put(key, value);
    }

    private static void writeAttributePair(@NonNull final Parcel dest, @NonNull final String key, @NonNull final String value) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "CastToConcreteClass"})
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ParkingStatus that = (ParkingStatus) obj;

        // availability is an enum, so identity comparison is enough. Map equality for attributes
        // ignores iteration order, so entries read back from a parcel still compare equal.
        return availability == that.availability
                && Objects.equals(numSpacesAvailable, that.numSpacesAvailable)
                && Objects.equals(numSpacesTotal, that.numSpacesTotal)
                && Objects.equals(lastUpdatedTimestamp, that.lastUpdatedTimestamp)
                && Objects.equals(maxDuration, that.maxDuration)
                && attributes.equals(that.attributes);
    }

    @NonNull
    public Map<String, String> getAttributes() {
        // The result is a view, not a copy: it cannot be modified through it, but it reflects any
        // later changes to the backing map.
        return Collections.unmodifiableMap(attributes);
    }

    @NonNull
    public Availability getAvailability() {
        return availability;
    }

    @Nullable
    public Long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    @Nullable
    public Integer getMaxDuration() {
        return maxDuration;
    }

    @Nullable
    public Integer getNumSpacesAvailable() {
        return numSpacesAvailable;
    }

    @Nullable
    public Integer getNumSpacesTotal() {
        return numSpacesTotal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(availability, numSpacesAvailable, numSpacesTotal, lastUpdatedTimestamp, maxDuration, attributes);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The write order must match the Parcel constructor exactly: ordinal, available, total,
        // timestamp, max duration, then the attributes.
        dest.writeInt(availability.ordinal());
        ParcelUtils.writeNullableInt(dest, numSpacesAvailable);
        ParcelUtils.writeNullableInt(dest, numSpacesTotal);
        ParcelUtils.writeNullableLong(dest, lastUpdatedTimestamp);
        ParcelUtils.writeNullableInt(dest, maxDuration);
        // Entries are written in the map's own iteration order. That order does not matter here,
        // because the reader puts each pair back into a map.
        dest.writeInt(attributes.size());
        attributes.forEach((key, value) -> writeAttributePair(dest, key, value));
    }

}
