/*
 * Holds one journey section as an immutable value: a departure and an arrival, each with a place,
 * a planned timestamp, an optional actual timestamp, an optional timezone, and optional planned
 * and actual platforms. Instances come from the public constructor, from JSON through the Jackson
 * and Gson field annotations, or from an Android Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must handle the twelve fields in the same order, because a Parcel is read
 * back positionally. The combined timestamp getters prefer the actual time and fall back to the
 * planned one, and equals and hashCode cover all twelve fields.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A section of a journey between a departure and an arrival point
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeSection implements Parcelable {
    // Used by JSON deserialization
    @SuppressWarnings("deprecation")
    private VibeSection() {
        // Both POIs get placeholder coordinates instead of null, so the non-null POI contract
        // holds even on a bare instance. Timestamps start at 0 and every optional value starts at
        // null until deserialization assigns the annotated fields.
        this(new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(),
                0, null, null, null, null,
                new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(),
        0, null, null, null, null);
    }

    /**
     * Stores the arguments as given, with no checks. Callers must not pass null for either POI,
     * because equals dereferences both directly.
     */
    public VibeSection(@NonNull Poi departurePoi,
                       long departureTimestampPlanned,
                       @Nullable Long departureTimestampActual,
                       @Nullable String departureTimezone,
                       @Nullable String departurePlatformPlanned,
                       @Nullable String departurePlatformActual,
                       @NonNull Poi arrivalPoi,
                       long arrivalTimestampPlanned,
                       @Nullable Long arrivalTimestampActual,
                       @Nullable String arrivalTimezone,
                       @Nullable String arrivalPlatformPlanned,
                       @Nullable String arrivalPlatformActual) {
        this.departurePoi = departurePoi;
        this.departureTimestampPlanned = departureTimestampPlanned;
        this.departureTimestampActual = departureTimestampActual;
        this.departureTimezone = departureTimezone;
        this.departurePlatformPlanned = departurePlatformPlanned;
        this.departurePlatformActual = departurePlatformActual;
        this.arrivalPoi = arrivalPoi;
        this.arrivalTimestampPlanned = arrivalTimestampPlanned;
        this.arrivalTimestampActual = arrivalTimestampActual;
        this.arrivalTimezone = arrivalTimezone;
        this.arrivalPlatformPlanned = arrivalPlatformPlanned;
        this.arrivalPlatformActual = arrivalPlatformActual;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on either
     * side shifts every later value. requireNonNull turns a missing POI into a
     * NullPointerException when unparcelling. readNullableLong pairs with writeNullableLong, so a
     * null actual time survives the round trip.
     */
    private VibeSection(@NonNull Parcel in) {
        this.departurePoi = Objects.requireNonNull(ParcelUtils.readParcelable(in, Poi.class));
        this.departureTimestampPlanned = in.readLong();
        this.departureTimestampActual = ParcelUtils.readNullableLong(in);
        this.departureTimezone = in.readString();
        this.departurePlatformPlanned = in.readString();
        this.departurePlatformActual = in.readString();
        this.arrivalPoi = Objects.requireNonNull(ParcelUtils.readParcelable(in, Poi.class));
        this.arrivalTimestampPlanned = in.readLong();
        this.arrivalTimestampActual = ParcelUtils.readNullableLong(in);
        this.arrivalTimezone = in.readString();
        this.arrivalPlatformPlanned = in.readString();
        this.arrivalPlatformActual = in.readString();
    }

    @NonNull
    public Poi getDeparturePoi() {
        return departurePoi;
    }

    public long getDepartureTimestampPlanned() {
        return departureTimestampPlanned;
    }

    @Nullable
    public Long getDepartureTimestampActual() {
        return departureTimestampActual;
    }

    @Nullable
    public String getDepartureTimezone() {
        return departureTimezone;
    }

    @Nullable
    public String getDeparturePlatformPlanned() {
        return departurePlatformPlanned;
    }

    @Nullable
    public String getDeparturePlatformActual() {
        return departurePlatformActual;
    }

    /**
     * Returns the actual departure time when one is known, else the planned one. For example,
     * planned 1000 with actual null gives 1000, and planned 1000 with actual 1200 gives 1200. The
     * conditional expression yields a primitive long.
     */
    public long getDepartureTimestamp() {
        final long timestamp = departureTimestampActual == null
                ? departureTimestampPlanned : departureTimestampActual;
        return Objects.requireNonNull(timestamp);
    }

    @NonNull
    public Poi getArrivalPoi() {
        return arrivalPoi;
    }

    public long getArrivalTimestampPlanned() {
        return arrivalTimestampPlanned;
    }

    @Nullable
    public Long getArrivalTimestampActual() {
        return arrivalTimestampActual;
    }

    @Nullable
    public String getArrivalTimezone() {
        return arrivalTimezone;
    }

    @Nullable
    public String getArrivalPlatformPlanned() {
        return arrivalPlatformPlanned;
    }

    @Nullable
    public String getArrivalPlatformActual() {
        return arrivalPlatformActual;
    }

    /**
     * Follows the same rule as getDepartureTimestamp for the arrival side: the actual arrival time
     * wins over the planned one whenever it is not null.
     */
    public long getArrivalTimestamp() {
        final long timestamp = arrivalTimestampActual == null
                ? arrivalTimestampPlanned : arrivalTimestampActual;
        return Objects.requireNonNull(timestamp);
    }

    /**
     * The place the section starts from. It is non-null on every construction path, and holds
     * placeholder coordinates only on the JSON no-argument path.
     */
    @NonNull
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    private final Poi departurePoi;

    @JsonProperty("departureTimestampPlanned")
    @SerializedName("departureTimestampPlanned")
    private final long departureTimestampPlanned;

    /**
     * Null when only the planned time is known; getDepartureTimestamp then falls back to
     * departureTimestampPlanned.
     */
    @Nullable
    @JsonProperty("departureTimestampActual")
    @SerializedName("departureTimestampActual")
    private final Long departureTimestampActual;

    @Nullable
    @JsonProperty("departureTimezone")
    @SerializedName("departureTimezone")
    private final String departureTimezone;

    @Nullable
    @JsonProperty("departurePlatformPlanned")
    @SerializedName("departurePlatformPlanned")
    private final String departurePlatformPlanned;

    @Nullable
    @JsonProperty("departurePlatformActual")
    @SerializedName("departurePlatformActual")
    private final String departurePlatformActual;

    @NonNull
    @JsonProperty("arrivalPoi")
    @SerializedName("arrivalPoi")
    private final Poi arrivalPoi;

    @JsonProperty("arrivalTimestampPlanned")
    @SerializedName("arrivalTimestampPlanned")
    private final long arrivalTimestampPlanned;

    @Nullable
    @JsonProperty("arrivalTimestampActual")
    @SerializedName("arrivalTimestampActual")
    private final Long arrivalTimestampActual;

    @Nullable
    @JsonProperty("arrivalTimezone")
    @SerializedName("arrivalTimezone")
    private final String arrivalTimezone;

    @Nullable
    @JsonProperty("arrivalPlatformPlanned")
    @SerializedName("arrivalPlatformPlanned")
    private final String arrivalPlatformPlanned;

    @Nullable
    @JsonProperty("arrivalPlatformActual")
    @SerializedName("arrivalPlatformActual")
    private final String arrivalPlatformActual;

    /**
     * Rebuilds instances from a Parcel through the private Parcel constructor. Android looks up
     * this static field by name, so it must stay public, static and named CREATOR.
     */
    public static final Creator<VibeSection> CREATOR = new Creator<VibeSection>() {
        @Override
        public VibeSection createFromParcel(Parcel in) {
            return new VibeSection(in);
        }

        @Override
        public VibeSection[] newArray(int size) {
            return new VibeSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in declaration order. The POIs go through their own Parcelable
     * writing with the same flags. The nullable longs go through ParcelUtils.writeNullableLong,
     * matched by readNullableLong in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(departurePoi, flags);
        dest.writeLong(departureTimestampPlanned);
        ParcelUtils.writeNullableLong(dest, departureTimestampActual);
        dest.writeString(departureTimezone);
        dest.writeString(departurePlatformPlanned);
        dest.writeString(departurePlatformActual);
        dest.writeParcelable(arrivalPoi, flags);
        dest.writeLong(arrivalTimestampPlanned);
        ParcelUtils.writeNullableLong(dest, arrivalTimestampActual);
        dest.writeString(arrivalTimezone);
        dest.writeString(arrivalPlatformPlanned);
        dest.writeString(arrivalPlatformActual);
    }

    /**
     * Compares all twelve fields. Using instanceof lets subclass instances compare equal to a
     * VibeSection. The POIs are compared with equals directly, relying on their non-null contract.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof VibeSection)) {
            return false;
        }

        final VibeSection that = (VibeSection) o;
        return departureTimestampPlanned == that.departureTimestampPlanned
                && arrivalTimestampPlanned == that.arrivalTimestampPlanned
                && departurePoi.equals(that.departurePoi)
                && Objects.equals(departureTimestampActual, that.departureTimestampActual)
                && Objects.equals(departureTimezone, that.departureTimezone)
                && Objects.equals(departurePlatformPlanned, that.departurePlatformPlanned)
                && Objects.equals(departurePlatformActual, that.departurePlatformActual)
                && arrivalPoi.equals(that.arrivalPoi)
                && Objects.equals(arrivalTimestampActual, that.arrivalTimestampActual)
                && Objects.equals(arrivalTimezone, that.arrivalTimezone)
                && Objects.equals(arrivalPlatformPlanned, that.arrivalPlatformPlanned)
                && Objects.equals(arrivalPlatformActual, that.arrivalPlatformActual);
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal sections always produce equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(departurePoi, departureTimestampPlanned, departureTimestampActual,
                departureTimezone, departurePlatformPlanned, departurePlatformActual,
                arrivalPoi, arrivalTimestampPlanned, arrivalTimestampActual,
                arrivalTimezone, arrivalPlatformPlanned, arrivalPlatformActual);
    }
}
