package com.cyletec.model.domain.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.Instant;
import java.util.Objects;

/**
 * Represents a {@link VibeJourney} that is saved and can be assisted if the user is facing it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeJourneyBookmark implements Parcelable {
    public static final Creator<VibeJourneyBookmark> CREATOR = new Creator<VibeJourneyBookmark>() {
        @Override
        public VibeJourneyBookmark createFromParcel(final Parcel in) {
            return new VibeJourneyBookmark(in);
        }

        @Override
        public VibeJourneyBookmark[] newArray(final int size) {
            return new VibeJourneyBookmark[size];
        }
    };

    /**
     * Jackson leaves an empty id out of its output, and the creator below reads a missing id back
     * as empty.
     */
    @JsonProperty("id")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonAdapter(EmptyStringJsonAdapter.class)
    @SerializedName("id")
    private final String id;
    /**
     * Payloads that name this field "intent" still map here, in both Jackson and Gson.
     */
    @JsonProperty("journey")
    @JsonAlias("intent")
    @SerializedName(value = "journey", alternate = "intent")
    private final VibeJourney journey;
    @JsonProperty("createdTimestamp")
    @SerializedName("createdTimestamp")
    private final long createdTimestamp;

    /**
     * Creates a VibeJourneyBookmark from a Parcel.
     *
     * @param parcel the parcel to read from
     */
    private VibeJourneyBookmark(@NonNull final Parcel parcel) {
        // Throws NullPointerException if the parcel holds a null id. Fields are read in the order
        // writeToParcel writes them.
        this.id = Objects.requireNonNull(parcel.readString());
        // The journey is written with its own writeToParcel and no class name, so it has to be
        // read back through VibeJourney.CREATOR. Change both sides together.
        this.journey = ParcelUtils.readParcelableNonNull(parcel, VibeJourney.CREATOR);
        this.createdTimestamp = parcel.readLong();
    }

    /**
     * Creates a VibeJourneyBookmark from the passed values.
     *
     * @param id               the identifier of the bookmark
     * @param journey          the {@link VibeJourney} being saved
     * @param createdTimestamp the creation time of the bookmark, stored
     *                         as epoch milliseconds in UTC time zone
     */
    @JsonCreator
    private VibeJourneyBookmark(@Nullable @JsonProperty(value = "id") final String id,
                                @NonNull @JsonProperty(value = "journey", required = true) final VibeJourney journey,
                                @JsonProperty("createdTimestamp") final long createdTimestamp) {
        // Jackson rejects input that lacks journey. A missing id becomes empty, and a missing
        // createdTimestamp arrives as 0, which getCreatedAt reports as Instant.EPOCH.
        this.id = id == null ? "" : id;
        this.journey = journey;
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * Creates a VibeJourneyBookmark from the passed values.
     *
     * @param id      the identifier of the bookmark
     * @param journey the {@link VibeJourney} being saved
     * @deprecated please use the Builder to create a VibeJourneyBookmark
     * and you will get the timestamp set for free
     */
    @Deprecated
    public VibeJourneyBookmark(@NonNull final String id,
                               @NonNull final VibeJourney journey) {
        // 0L marks "no timestamp". Unlike Builder.build, this path never substitutes the current
        // time.
        this(id, journey, 0L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass check, a subclass instance never equals a base instance.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final VibeJourneyBookmark other = (VibeJourneyBookmark) obj;
        // Identity is the id alone: two bookmarks with the same id but different journeys or
        // timestamps are equal. hashCode follows the same rule.
        return this.id.equals(other.id);
    }

    /**
     * Returns the creation date of the VibeJourneyBookmark or {@link Instant#EPOCH} when no
     * timestamp was added.
     *
     * @return the creation date
     */
    @NonNull
    public Instant getCreatedAt() {
        // For example, 0 gives 1970-01-01T00:00:00Z and 1000 gives one second later.
        return Instant.ofEpochMilli(this.createdTimestamp);
    }

    /**
     * Getter.
     *
     * @return a long stating the timestamp for the bookmark, stored as epoch millis in UTC
     * time zone; will be 0L when the bookmark was created without a timestamp
     */
    public long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    /**
     * Getter.
     *
     * @return the identifier of this bookmark
     */
    @NonNull
    public String getId() {
        return this.id;
    }

    /**
     * Getter.
     *
     * @return the {@link VibeJourney} to be assisted against
     */
    @NonNull
    public VibeJourney getJourney() {
        return this.journey;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int flags) {
        parcel.writeString(this.id);
        this.journey.writeToParcel(parcel, flags);
        parcel.writeLong(this.createdTimestamp);
    }

    /**
     * Convenience builder that can be used to build and prefill a {@link VibeJourneyBookmark}.
     */
    public static class Builder {
        /**
         * Without withId, the bookmark is built with an empty id, which Jackson then leaves out of
         * its output.
         */
        private String id = "";
        @NonNull
        private final VibeJourney journey;
        private long createdTimestamp;

        public Builder(@NonNull final VibeJourney journey) {
            this.journey = journey;
        }

        /**
         * Setter.
         *
         * @param createdAt the {@link Instant} which should be used for the timestamp
         * @return the builder
         */
        public Builder createdAt(@NonNull final Instant createdAt) {
            // toEpochMilli throws ArithmeticException when the Instant lies outside the long
            // millisecond range.
            this.createdTimestamp = createdAt.toEpochMilli();
            return this;
        }

        /**
         * Setter.
         *
         * @param timestamp a long value stating the creation time in UTC epoch milliseconds
         * @return the builder
         */
        public Builder createdAt(final long timestamp) {
            this.createdTimestamp = timestamp;
            return this;
        }

        /**
         * Builds the {@link VibeJourneyBookmark}.
         *
         * @return the bookmark based on the settings you provided
         */
        @NonNull
        public VibeJourneyBookmark build() {
            // Any timestamp of zero or below, including pre-1970 values, becomes the current time.
            // The replacement is stored in the builder, so later build calls reuse that same time.
            if (this.createdTimestamp <= 0) {
                this.createdTimestamp = System.currentTimeMillis();
            }
            return new VibeJourneyBookmark(this.id, this.journey, this.createdTimestamp);
        }

        /**
         * Setter.
         *
         * @param id the id of the bookmark
         * @return the {@link Builder}, can be chained
         */
        public Builder withId(@NonNull final String id) {
            this.id = id;
            return this;
        }
    }
}
