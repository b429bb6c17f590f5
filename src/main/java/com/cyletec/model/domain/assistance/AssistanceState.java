package com.cyletec.model.domain.assistance;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Contains the active journey and active bookmark the app currently is assisting with.
 *
 * @deprecated No longer supported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated(forRemoval = true)
public class AssistanceState implements Parcelable {
    /**
     * Shared instance with both fields null. Equality compares fields, so any state built from two
     * nulls also equals this one.
     */
    @NonNull
    public static final AssistanceState NO_ASSISTANCE = new AssistanceState();
    @NonNull
    public static final Creator<AssistanceState> CREATOR =
            new Creator<AssistanceState>() {
                @Override
                public AssistanceState createFromParcel(@NonNull final Parcel in) {
                    return new AssistanceState(in);
                }

                @Override
                public AssistanceState[] newArray(final int size) {
                    return new AssistanceState[size];
                }
            };

    /**
     * The class-level NON_DEFAULT inclusion leaves a null journey or a null bookmark id out of
     * Jackson output.
     */
    @JsonProperty("activeJourney")
    @Nullable
    private final VibeJourney activeJourney;
    @JsonProperty("activeBookmarkId")
    @Nullable
    private final String activeBookmarkId;

    /**
     * Constructs a default {@link AssistanceState} that defines no assistance is currently active.
     */
    private AssistanceState() {
        this(null, null);
    }

    /**
     * Constructs an {@link AssistanceState} from the given {@link Parcel}.
     *
     * @param parcel The {@link Parcel} to construct the state from.
     */
    private AssistanceState(@NonNull final Parcel parcel) {
        // The read order must mirror writeToParcel: the journey first, then the bookmark id.
        this.activeJourney = ParcelUtils.readParcelable(parcel, VibeJourney.class);
        this.activeBookmarkId = parcel.readString();
    }

    /**
     * Constructs an {@link AssistanceState} with the given parameters.
     *
     * @param activeJourney   The assisted journey.
     * @param activeBookmarkId The assisted bookmark.
     */
    public AssistanceState(@Nullable final VibeJourney activeJourney,
                           @Nullable final String activeBookmarkId) {
        this.activeJourney = activeJourney;
        this.activeBookmarkId = activeBookmarkId;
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
        // This uses instanceof rather than getClass, so a subclass instance holding the same two
        // fields compares equal.
        if (!(obj instanceof AssistanceState)) {
            return false;
        }
        final AssistanceState other = (AssistanceState) obj;
        return Objects.equals(this.activeJourney, other.activeJourney)
               && Objects.equals(this.activeBookmarkId, other.activeBookmarkId);
    }

    /**
     * Getter.
     *
     * @return The identifier of the active
     * {@link com.cyletec.model.domain.bookmark.VibeJourneyBookmark} that is the assisted
     * one. If the assistance is not triggered by a bookmark, it will return <b>null</b>.
     */
    @Nullable
    public String getActiveBookmarkId() {
        return this.activeBookmarkId;
    }

    /**
     * Getter.
     *
     * @return The currently active and assisted {@link VibeJourney}. If there's no assisted
     * journey, it will return <b>null</b>.
     */
    @Nullable
    public VibeJourney getActiveJourney() {
        return this.activeJourney;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal states give equal hashes.
        return Objects.hash(this.activeJourney, this.activeBookmarkId);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // writeParcelable accepts null, so a state without a journey still parcels. Keep this
        // order in step with the parcel constructor.
        dest.writeParcelable(this.activeJourney, flags);
        dest.writeString(this.activeBookmarkId);
    }
}
