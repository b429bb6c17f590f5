package com.cyletec.model.domain.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Represents a {@link VibeJourneyIntent} that is saved and can be assisted if the user is facing it.
 *
 * @deprecated No longer supported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated(forRemoval = true)
public class VibeJourneyIntentBookmark implements Parcelable {
    public static final Creator<VibeJourneyIntentBookmark>
            CREATOR = new Creator<VibeJourneyIntentBookmark>() {
        @Override
        public VibeJourneyIntentBookmark createFromParcel(final Parcel in) {
            return new VibeJourneyIntentBookmark(in);
        }

        @Override
        public VibeJourneyIntentBookmark[] newArray(final int size) {
            return new VibeJourneyIntentBookmark[size];
        }
    };

    @JsonProperty("id")
    @JsonAdapter(EmptyStringJsonAdapter.class)
    @SerializedName("id")
    private final String id;
    /**
     * Overrides the class-level NON_DEFAULT, so origin is written even when it equals the AUTO
     * default.
     */
    @JsonInclude(JsonInclude.Include.NON_ABSENT)
    @JsonProperty("origin")
    @SerializedName("origin")
    private final Origin origin;
    @JsonProperty("intent")
    @SerializedName("intent")
    private final VibeJourneyIntent intent;

    /**
     * Creates a VibeJourneyIntentBookmark from a Parcel.
     *
     * @param parcel the parcel to read from
     */
    private VibeJourneyIntentBookmark(@NonNull final Parcel parcel) {
        this.id = Objects.requireNonNull(parcel.readString());
        // Origin travels as its ordinal (see writeToParcel). Reordering or inserting Origin
        // constants changes what earlier parcels decode to.
        this.origin = ParcelUtils.readEnum(parcel, Origin.values());
        // A null intent in the parcel ends in a NullPointerException here.
        this.intent = Objects.requireNonNull(ParcelUtils.readParcelableWithCreator(parcel, VibeJourneyIntent.CREATOR));
    }

    /**
     * Creates a VibeJourneyIntentBookmark from the passed values.
     *
     * @param id     The identifier of the bookmark.
     * @param origin The {@link Origin} that indicates what triggered this bookmark to be created.
     * @param intent The {@link VibeJourneyIntent} being saved.
     */
    public VibeJourneyIntentBookmark(@NonNull final String id, @NonNull final Origin origin,
                                     @NonNull final VibeJourneyIntent intent) {
        this.id = id;
        this.origin = origin;
        this.intent = intent;
    }

    /**
     * Constructs a default {@link VibeJourneyIntentBookmark} with an empty identifier and an
     * empty intent.
     */
    private VibeJourneyIntentBookmark() {
        // Defaults for Jackson, which has no creator to call: an empty id, the AUTO origin and an
        // empty intent from the builder. The class-level NON_DEFAULT also compares against these
        // values.
        this("", Origin.AUTO, new VibeJourneyIntent.Builder().build());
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
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final VibeJourneyIntentBookmark other = (VibeJourneyIntentBookmark) obj;
        // Equality uses only the id, and hashCode matches it.
        return this.id.equals(other.id);
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public VibeJourneyIntent getIntent() {
        return this.intent;
    }

    @NonNull
    public Origin getOrigin() {
        return this.origin;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.id);
        // Written as an ordinal, not a name, so it must pair with readEnum over Origin.values() in
        // the parcel constructor.
        dest.writeInt(this.origin.ordinal());
        ParcelUtils.writeNullableParcelable(dest, flags, this.intent);
    }
}
