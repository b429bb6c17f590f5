/*
 * Immutable pair of a distance and a high-accuracy flag, built from JSON through the annotated
 * creator or from a parcel. Both parcel paths share one field order, a double then a byte, and the
 * CREATOR routes through the public two-argument constructor.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class LocationAttributes implements Parcelable {

	public static final Parcelable.Creator<LocationAttributes> CREATOR = new Parcelable.Creator<>() {
		@Override
		public LocationAttributes createFromParcel(Parcel source) {
			return new LocationAttributes(source, 0);
		}

		@Override
		public LocationAttributes[] newArray(int size) {
			return new LocationAttributes[size];
		}
	};

	@JsonProperty("distance")
	private final double distance;
	@JsonProperty("highAccuracy")
	private final boolean highAccuracy;

	/**
	 * Creates a new instance of location attributes
	 *
	 * @param distance     distance
	 * @param highAccuracy flag indicating whether location has been determined with high accuracy
	 */
	@JsonCreator
	public LocationAttributes(@JsonProperty("distance") final double distance,
	        @JsonProperty("highAccuracy") final boolean highAccuracy) {
		this.distance = distance;
		this.highAccuracy = highAccuracy;
	}

	private LocationAttributes(Parcel in) {
		distance = in.readDouble();
		// Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
		highAccuracy = in.readByte() != 0;
	}

	/**
	 * The flags argument is ignored; the CREATOR passes 0 and only the parcel contents matter.
	 */
	public LocationAttributes(Parcel in, int flags) {
		this(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		LocationAttributes that = (LocationAttributes) o;
		// Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, which agrees
		// with the hash from Objects.hash.
		return Double.compare(that.distance, distance) == 0 && highAccuracy == that.highAccuracy;
	}

	public double getDistance() {
		return distance;
	}

	@Override
	public int hashCode() {
		return Objects.hash(distance, highAccuracy);
	}

	public boolean isHighAccuracy() {
		return highAccuracy;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the parcel constructor: distance first, then the flag.
		dest.writeDouble(distance);
		dest.writeByte((byte) (highAccuracy ? 1 : 0));
	}
}
