/*
 * Immutable record of one user place with a score, an at-place flag and a timestamp, built from
 * JSON or from a parcel. The place is treated as always present: JSON marks it required, the
 * parcel writes it with no presence marker, and equals calls it directly. Parcel reading and
 * writing use the fixed order place, score, flag, timestamp.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.UserPlace;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UserPlaceEntryState implements Parcelable {

	public static final Parcelable.Creator<UserPlaceEntryState> CREATOR = new Parcelable.Creator<>() {
		@Override
		public UserPlaceEntryState createFromParcel(Parcel source) {
			return new UserPlaceEntryState(source, 0);
		}

		@Override
		public UserPlaceEntryState[] newArray(int size) {
			return new UserPlaceEntryState[size];
		}
	};

	@JsonProperty("place")
	private final UserPlace userPlace;
	@JsonProperty("score")
	private final double score;
	@JsonProperty("atUserPlace")
	private final boolean atUserPlace;
	@JsonProperty("timestamp")
	private final long timestamp;

	private UserPlaceEntryState(Parcel input) {
		// Reads the place with no null marker, because writeToParcel writes it straight into the
		// parcel through its own writeToParcel.
		userPlace = ParcelUtils.readParcelableNonNull(input, UserPlace.CREATOR);
		score = input.readDouble();
		// Non-zero means true, matching the 1 or 0 byte written in writeToParcel.
		atUserPlace = input.readByte() != 0;
		timestamp = input.readLong();
	}

	public UserPlaceEntryState(Parcel input, int flags) {
		this(input);
	}

	/**
	 * Creates a new user place entry state
	 *
	 * @param userPlace   user place this state applies for
	 * @param score       score to use for this user place
	 * @param atUserPlace flag indicating whether the user is at the place
	 * @param timestamp   timestamp of this state
	 */
	@JsonCreator
	public UserPlaceEntryState(@JsonProperty(value = "place", required = true) UserPlace userPlace,
	        @JsonProperty("score") double score, @JsonProperty("atUserPlace") boolean atUserPlace,
	        @JsonProperty("timestamp") long timestamp) {
		this.userPlace = userPlace;
		this.score = score;
		this.atUserPlace = atUserPlace;
		this.timestamp = timestamp;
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
		UserPlaceEntryState that = (UserPlaceEntryState) o;
		// Double.compare makes NaN equal to NaN and 0.0 different from -0.0, consistent with
		// hashCode; the place is compared last and is expected to be non-null.
		return atUserPlace == that.atUserPlace && Double.compare(score, that.score) == 0
		        && timestamp == that.timestamp && userPlace.equals(that.userPlace);
	}

	public double getScore() {
		return score;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public UserPlace getUserPlace() {
		return userPlace;
	}

	@Override
	public int hashCode() {
		return Objects.hash(userPlace, score, atUserPlace, timestamp);
	}

	public boolean isAtUserPlace() {
		return atUserPlace;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The place goes first with no presence marker, so the reader must expect it; changing
		// this order or adding fields needs the same change in the parcel constructor.
		userPlace.writeToParcel(dest, flags);
		dest.writeDouble(score);
		dest.writeByte((byte) (atUserPlace ? 1 : 0));
		dest.writeLong(timestamp);
	}
}
