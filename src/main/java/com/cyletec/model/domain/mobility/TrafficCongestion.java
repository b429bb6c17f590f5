/*
 * Immutable segment of a route with a traffic severity, a display color, a polyline string and
 * start and end points, mapped to JSON by Jackson and Gson and passed between components as a
 * Parcelable. Missing values take fixed defaults: severity UNKNOWN, color 0, polyline "",
 * startPoint 0 and endPoint -1. Code outside this class creates instances through Builder or the
 * deprecated public constructor, and both funnel into the private all-field constructor. The
 * Parcel form stores the severity as its ordinal, so the constant order of TrafficSeverity must
 * match between writer and reader.
 */
package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ColorTypeAdapter2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class TrafficCongestion implements Parcelable {

    @JsonProperty("trafficSeverity")
    @SerializedName("trafficSeverity")
    private final TrafficSeverity trafficSeverity;

    /**
     * The color is an int in memory, but each JSON library converts it through its own color
     * adapter rather than as a plain number.
     */
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonProperty("color")
    @JsonAdapter(ColorTypeAdapter2.class)
    @SerializedName("color")
    private final int color;

    @JsonProperty("polyline")
    @SerializedName("polyline")
    private final String polyline;

    @JsonProperty("startPoint")
    @SerializedName("startPoint")
    private final int startPoint;

    @JsonProperty("endPoint")
    @SerializedName("endPoint")
    private final int endPoint;

    /**
     * No-argument constructor for reflective JSON creation; it starts from the same defaults the
     * other constructors apply to missing values.
     */
    private TrafficCongestion() {
        this(TrafficSeverity.UNKNOWN, 0, "", 0, -1);
    }

    private TrafficCongestion(final Parcel in) {
        // Turns the ordinal written by writeToParcel back into a constant by indexing
        // TrafficSeverity.values().
        this.trafficSeverity = ParcelUtils.readEnum(in, TrafficSeverity.values());
        this.color = in.readInt();
        // Fails with NullPointerException if the parcel holds a null string, so polyline is never
        // null after unparcelling.
        this.polyline = Objects.requireNonNull(in.readString());
        this.startPoint = in.readInt();
        this.endPoint = in.readInt();
    }

    private TrafficCongestion(
        final TrafficSeverity trafficSeverity,
        final int color,
        final String polyline,
        final int startPoint,
        final int endPoint) {
        this.trafficSeverity = trafficSeverity;
        this.polyline = polyline;
        this.color = color;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Parameter order differs from the private constructor (polyline before color); each null
     * argument becomes its default, e.g. (null, null, 5, null, null) gives UNKNOWN, color 5, "",
     * 0, -1.
     */
    @Deprecated(forRemoval = true)
    public TrafficCongestion(
        final TrafficSeverity trafficSeverity,
        final String polyline,
        final Integer color,
        final Integer startPoint,
        final Integer endPoint) {
        this(
            trafficSeverity != null ? trafficSeverity : TrafficSeverity.UNKNOWN,
            color != null ? color : 0,
            polyline != null ? polyline : "",
            startPoint != null ? startPoint : 0,
            endPoint != null ? endPoint : -1);
    }

    public int getColor() {
        return color;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public String getPolyline() {
        return polyline;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public TrafficSeverity getTrafficSeverity() {
        return trafficSeverity;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance with equal fields also compares equal.
        if (!(o instanceof TrafficCongestion)) {
            return false;
        }
        final TrafficCongestion that = (TrafficCongestion) o;
        return Objects.equals(trafficSeverity, that.trafficSeverity)
            && color == that.color
            && Objects.equals(polyline, that.polyline)
            && startPoint == that.startPoint
            && endPoint == that.endPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.trafficSeverity.ordinal());
        dest.writeInt(this.color);
        dest.writeString(this.polyline);
        dest.writeInt(this.startPoint);
        dest.writeInt(this.endPoint);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares; the different field order only changes the
        // hash value, not the contract.
        return Objects.hash(trafficSeverity, polyline, color, startPoint, endPoint);
    }

    public static final Creator<TrafficCongestion> CREATOR = new Creator<TrafficCongestion>() {
        @Override
        public TrafficCongestion createFromParcel(final Parcel source) {
            return new TrafficCongestion(source);
        }

        @Override
        public TrafficCongestion[] newArray(final int size) {
            return new TrafficCongestion[size];
        }
    };

    /**
     * Collects the optional polyline and point range; severity and color are fixed when the
     * builder is created.
     */
    public static class Builder {

        private final TrafficSeverity trafficSeverity;
        private final int color;
        private String polyline;
        /**
         * -1 marks "not set"; build turns a start below zero into 0, while the end keeps -1.
         */
        private int startPoint = -1;
        private int endPoint = -1;

        public Builder(final TrafficSeverity trafficSeverity, final int color) {
            this.trafficSeverity = trafficSeverity;
            this.color = color;
        }

        /**
         * Sets only the polyline and keeps any start and end points set earlier.
         */
        public Builder withPolyline(final String polyline) {
            this.polyline = polyline;
            return this;
        }

        public Builder withPolyline(final String polyline, final int startPoint, final int endPoint) {
            this.polyline = polyline;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            return this;
        }

        public TrafficCongestion build() {
            // Example: withPolyline("p", -5, 10) builds startPoint 0 and endPoint 10; no polyline
            // at all gives "".
            return new TrafficCongestion(trafficSeverity, color, polyline != null ? polyline : "", Math.max(startPoint, 0), endPoint);
        }

    }

}
