package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.Identifiable;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.Instant;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/**
 * Object holding current user state information
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UserStateInfo implements Identifiable, Parcelable {

	/**
	 * Empty id, USER_IDLE, confidence 1 and no expiry; the same values as the private no-argument
	 * constructor.
	 */
	public static final UserStateInfo IDLE_FALLBACK = new UserStateInfo("", UserState.IDLE,
	        UserStateIdleType.USER_IDLE, 1d, null, null, null, null, null, null, null);

	public static final Creator<UserStateInfo> CREATOR = new Creator<>() {
		@Override
		public UserStateInfo createFromParcel(Parcel source) {
			return new UserStateInfo(source, 0);
		}

		@Override
		public UserStateInfo[] newArray(int size) {
			return new UserStateInfo[size];
		}
	};

	/**
	 * NON_ABSENT overrides the class-wide NON_DEFAULT. A primitive is never null, so the score is
	 * always written.
	 */
	@JsonInclude(JsonInclude.Include.NON_ABSENT)
	@JsonProperty("confidenceScore")
	@SerializedName("confidenceScore")
	private final double confidenceScore;
	@JsonProperty("id")
	@SerializedName("id")
	private final String id;
	@JsonProperty("state")
	@SerializedName("state")
	private final UserState state;
	@JsonProperty("idleReason")
	@SerializedName("idleReason")
	private final UserStateIdleType idleReason;
	/**
	 * ConcurrentHashMap rejects null keys and values, so any attribute map containing a null
	 * throws on copy.
	 */
	@JsonProperty("attributes")
	@SerializedName("attributes")
	private final Map<String, String> attributes = new ConcurrentHashMap<>();
	@JsonProperty("journeyId")
	@SerializedName("journeyId")
	private final String journeyId;
	@JsonProperty("journeyIntent")
	@SerializedName("journeyIntent")
	private final VibeJourneyIntent journeyIntent;
	@JsonProperty("poi")
	@SerializedName("poi")
	private final Poi poi;
	@JsonProperty("legId")
	@SerializedName("legId")
	private final String legId;
	@JsonProperty("expires")
	@JsonAdapter(InstantJsonAdapter.class)
	@SerializedName("expires")
	private final Instant expires;
	/**
	 * Gson skips transient fields by default; the parcel writes this field explicitly.
	 */
	@JsonProperty("locationAttributes")
	private final transient LocationAttributes locationAttributes;

	private UserStateInfo() {
		// Properties absent from the input keep these idle defaults.
		this("", UserState.IDLE, UserStateIdleType.USER_IDLE, 1d, null, null, null, null, null, null, null);
	}

	/**
	 * Creates a new user state info
	 *
	 * @param state           user state to indicate
	 * @param idleReason      user idle state reason
	 * @param confidenceScore confidence score in the context of user being in this state
	 * @param journeyId       current journey id
	 * @param journeyIntent   current journey intent
	 * @param poi             current poi
	 * @param legId           current leg id
	 * @param expires         millis since epoch this info expires
	 * @param attributes      additional optional payload attributes
	 */
	@Deprecated
	public UserStateInfo(UserState state, UserStateIdleType idleReason, double confidenceScore, String journeyId,
	        VibeJourneyIntent journeyIntent, Poi poi, String legId, long expires, LocationAttributes locationAttributes,
	        Map<String, String> attributes) {
		this("", state, idleReason, confidenceScore, journeyId, journeyIntent, poi, legId, expires, locationAttributes,
		        attributes);
	}

	/**
	 * Creates a new user state info
	 *
	 * @param state           user state to indicate
	 * @param idleReason      user idle state reason
	 * @param confidenceScore confidence score in the context of user being in this state
	 * @param journeyId       current journey id
	 * @param journeyIntent   current journey intent
	 * @param poi             current poi
	 * @param legId           current leg id
	 * @param expires         millis since epoch this info expires
	 * @param attributes      additional optional payload attributes
	 */
	@Deprecated
	public UserStateInfo(String id, UserState state, UserStateIdleType idleReason, double confidenceScore,
	        String journeyId, VibeJourneyIntent journeyIntent, Poi poi, String legId, long expires,
	        LocationAttributes locationAttributes, Map<String, String> attributes) {
		// Non-positive millis mean no expiry. For example, 0 becomes null and 1500 becomes the
		// instant 1.5 s after the epoch.
		this(id, state, idleReason, confidenceScore, journeyId, journeyIntent, poi, legId,
		        expires <= 0 ? null : Instant.ofEpochMilli(expires), locationAttributes, attributes);
	}

	/**
	 * Creates a new user state info
	 *
	 * @param state           user state to indicate
	 * @param idleReason      user idle state reason
	 * @param confidenceScore confidence score in the context of user being in this state
	 * @param journeyId       current journey id
	 * @param journeyIntent   current journey intent
	 * @param poi             current poi
	 * @param legId           current leg id
	 * @param expires         date this info expires
	 * @param attributes      additional optional payload attributes
	 */
	public UserStateInfo(String id, UserState state, UserStateIdleType idleReason, double confidenceScore,
	        String journeyId, VibeJourneyIntent journeyIntent, Poi poi, String legId, Instant expires,
	        LocationAttributes locationAttributes, Map<String, String> attributes) {
		this.id = id;
		this.state = state;
		this.idleReason = idleReason;
		this.journeyId = journeyId;
		this.journeyIntent = journeyIntent;
		this.poi = poi;
		this.legId = legId;
		this.confidenceScore = confidenceScore;
		this.expires = expires;
		this.locationAttributes = locationAttributes;
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	private UserStateInfo(Parcel input) {
		// A null id cannot survive a parcel round trip: reading it back fails here.
		id = Objects.requireNonNull(input.readString());
		// Both enums travel as ordinals written by writeToParcel, so state and idleReason must be
		// non-null when parceling.
		state = ParcelUtils.readEnum(input, UserState.values());
		idleReason = ParcelUtils.readEnum(input, UserStateIdleType.values());
		confidenceScore = input.readDouble();
		journeyId = input.readString();
		journeyIntent = ParcelUtils.readParcelableWithCreator(input, VibeJourneyIntent.CREATOR);
		// The poi goes through the platform readParcelable and writeParcelable, unlike the
		// creator-based fields; keep both sides matched.
		poi = ParcelUtils.readParcelable(input, Poi.class);
		legId = input.readString();
		long expiresMillis = input.readLong();
		// The writer uses -1 for no expiry, and any negative value reads as null. Unlike the
		// millis constructor, 0 stays an instant here.
		expires = expiresMillis < 0 ? null : Instant.ofEpochMilli(expiresMillis);
		locationAttributes = ParcelUtils.readParcelableWithCreator(input, LocationAttributes.CREATOR);
		// A count, then key/value pairs. The key is read before the value because arguments are
		// evaluated left to right.
		IntStream.range(0, input.readInt()).forEach(i -> attributes.put(input.readString(), input.readString()));
	}

	public UserStateInfo(Parcel input, int flags) {
		this(input);
	}

	/**
	 * Determines whether user is currently at the arrival POI of the specified journey
	 *
	 * @param journey journey object
	 * @return true if the user is currently at the arrival POI
	 */
	public boolean atArrivalPoi(final VibeJourney journey) {
		// True only for AT_POI when the last leg's id equals legId and its arrival POI equals poi.
		// The empty-legs check runs before the last leg is fetched.
		return journeyId != null && legId != null && poi != null && journey != null && !journey.getLegs()
		        .isEmpty() && state == UserState.AT_POI && journey.getId().equals(journeyId) && journey.getLegs()
		        .listIterator(journey.getLegs().size()).previous().getId().equals(legId) && journey.getLegs()
		        .listIterator(journey.getLegs().size()).previous().getArrivalPoi().equals(poi);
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
		UserStateInfo that = (UserStateInfo) o;
		// id, attributes, expires and locationAttributes are ignored, and hashCode uses the same
		// set. Infos that differ only in expiry are therefore equal.
		return state == that.state && idleReason == that.idleReason && Double.compare(that.confidenceScore,
		        confidenceScore) == 0 && Objects.equals(journeyId, that.journeyId) && Objects.equals(journeyIntent,
		        that.journeyIntent) && Objects.equals(poi, that.poi) && Objects.equals(legId, that.legId);
	}

	public Map<String, String> getAttributes() {
		return Collections.unmodifiableMap(this.attributes);
	}

	public double getConfidenceScore() {
		return confidenceScore;
	}

	public long getExpires() {
		// 0 means no expiry, which matches the millis constructors.
		return expires == null ? 0 : expires.toEpochMilli();
	}

	@Override
	public String getId() {
		return id;
	}

	public UserStateIdleType getIdleReason() {
		return idleReason;
	}

	public String getJourneyId() {
		return journeyId;
	}

	public VibeJourneyIntent getJourneyIntent() {
		return journeyIntent;
	}

	public String getLegId() {
		return legId;
	}

	public LocationAttributes getLocationAttributes() {
		return locationAttributes;
	}

	public Poi getPoi() {
		return poi;
	}

	public UserState getState() {
		return state;
	}

	public boolean hasJourneyStarted() {
		// A null state throws here, as it does in writeToParcel.
		return switch (state) {
			case AT_POI, ON_JOURNEY_LEG -> true;
			default -> false;
		};
	}

	@Override
	public int hashCode() {
		return Objects.hash(state, idleReason, confidenceScore, journeyId, journeyIntent, poi, legId);
	}

	public boolean isExpired(long time) {
		// Expired only when strictly earlier than time. With expires at 1000, a time of 1000 gives
		// false and 1001 gives true. A null expiry never expires.
		return expires != null && expires.toEpochMilli() < time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(state.ordinal());
		dest.writeInt(idleReason.ordinal());
		dest.writeDouble(confidenceScore);
		dest.writeString(journeyId);
		ParcelUtils.writeNullableParcelable(dest, flags, journeyIntent);
		dest.writeParcelable(poi, flags);
		dest.writeString(legId);
		dest.writeLong(expires == null ? -1 : expires.toEpochMilli());
		ParcelUtils.writeNullableParcelable(dest, flags, locationAttributes);
		dest.writeInt(attributes.size());
		attributes.forEach((key, value) -> {
			dest.writeString(key);
			dest.writeString(value);
		});
	}

	/**
	 * Defaults differ from IDLE_FALLBACK: NOT_APPLICABLE and confidence 0 instead of USER_IDLE and
	 * 1.
	 */
	public static final class Builder {

		private final String id;
		private final Map<String, String> attributes = new ConcurrentHashMap<>();
		private UserState state = UserState.IDLE;
		private UserStateIdleType idleReason = UserStateIdleType.NOT_APPLICABLE;
		private double confidenceScore;
		private String journeyId;
		private VibeJourneyIntent journeyIntent;
		private Poi poi;
		private String legId;
		private Instant expires;
		private LocationAttributes locationAttributes;

		public Builder() {
			this.id = "";
		}

		public Builder(String id) {
			this.id = id;
		}

		public Builder withExpiration(long expires) {
			// Non-positive millis clear the expiry, so 0 becomes null.
			this.expires = expires > 0 ? Instant.ofEpochMilli(expires) : null;
			return this;
		}

		public Builder withExpiration(Instant expires) {
			this.expires = expires;
			return this;
		}

		public UserStateInfo build() {
			// The constructor copies the attributes into its own map, so later builder changes do
			// not reach built instances.
			return new UserStateInfo(id, state, idleReason, confidenceScore, journeyId, journeyIntent, poi, legId,
			        expires, locationAttributes, attributes);
		}

		/**
		 * Leaves journeyIntent untouched; the last state call wins.
		 */
		public Builder withAtPoiState(String journeyId, String legId, Poi poi) {
			this.state = UserState.AT_POI;
			this.idleReason = UserStateIdleType.NOT_APPLICABLE;
			this.journeyId = journeyId;
			this.legId = legId;
			this.poi = poi;
			return this;
		}

		public Builder withAttributes(Map<String, String> attributes) {
			// Replaces the attributes rather than merging them; null just clears them.
			this.attributes.clear();
			if (attributes != null) {
				this.attributes.putAll(attributes);
			}
			return this;
		}

		public Builder withConfidence(double confidenceScore) {
			this.confidenceScore = confidenceScore;
			return this;
		}

		public Builder withIdleState(UserStateIdleType idleReason) {
			// Keeps journeyId, legId and poi from earlier state calls.
			this.state = UserState.IDLE;
			this.idleReason = idleReason;
			return this;
		}

		public Builder withJourneyIntent(VibeJourneyIntent journeyIntent) {
			this.journeyIntent = journeyIntent;
			return this;
		}

		public Builder withLocationAttributes(LocationAttributes locationAttributes) {
			this.locationAttributes = locationAttributes;
			return this;
		}

		public Builder withOnJourneyLegState(String journeyId, String legId) {
			// Keeps any poi set by an earlier withAtPoiState.
			this.state = UserState.ON_JOURNEY_LEG;
			this.idleReason = UserStateIdleType.NOT_APPLICABLE;
			this.journeyId = journeyId;
			this.legId = legId;
			return this;
		}
	}

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(UserStateInfo target, Parcel in, int index) {
        target.attributes.put(in.readString(), in.readString());
    }
}
