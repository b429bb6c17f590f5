package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Objects;

/**
 * Immutable search for transit stops by location, by name or by both. Instances are created only
 * through the Builder or from a parcel.
 */
@SuppressWarnings("unused")
public class StopRequest implements Parcelable {
    private final GeoCoordinates nearBy;
    private final String query;
    private final Integer limit;

    private StopRequest(final GeoCoordinates nearbyInput, final String queryInput, final Integer limitInput) {
        this.nearBy = nearbyInput;
        this.query = queryInput;
        this.limit = limitInput;
    }

    /**
     * Fields are read in the order writeToParcel writes them: nearBy, query, limit. Changing the
     * order on one side only would misread every field that follows.
     */
    private StopRequest(final Parcel input) {
        this.nearBy = ParcelUtils.readParcelableWithCreator(input, GeoCoordinates.CREATOR);
        this.query = input.readString();
        // The nullable-int helper keeps "no limit" (null) apart from an explicit number, which a
        // plain readInt could not do.
        this.limit = ParcelUtils.readNullableInt(input);
    }

    public static final Creator<StopRequest> CREATOR = new Creator<>() {
        @Override
        public StopRequest createFromParcel(final Parcel input) {
            return new StopRequest(input);
        }

        @Override
        public StopRequest[] newArray(final int size) {
            return new StopRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || (getClass() != other.getClass())) return false;

        final StopRequest that = (StopRequest) other;
        return Objects.equals(this.nearBy, that.nearBy) &&
                Objects.equals(this.query, that.query) &&
                Objects.equals(this.limit, that.limit);
    }

    /**
     * Returns the maximum number of results to be retrieved.
     * Can be null if no limit was defined.
     *
     * @return maximum number of results to be retrieved
     */
    @Nullable
    public Integer getLimit() {
        return this.limit;
    }

    /**
     * Returns the coordinates from where to look for stops.
     *
     * @return the coordinates from where to look for stops
     */
    @Nullable
    public GeoCoordinates getNearBy() {
        return this.nearBy;
    }

    /**
     * Returns the name to look for stops.
     *
     * @return the name to look for stops
     */
    @Nullable
    public String getQuery() {
        return this.query;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.nearBy, this.query, this.limit);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelUtils.writeNullableParcelable(dest, flags, this.nearBy);
        dest.writeString(this.query);
        ParcelUtils.writeNullableInt(dest, this.limit);
    }

    /**
     * The builder for {@link StopRequest}.
     */
    @SuppressWarnings("unused")
    public static class Builder {
        private GeoCoordinates coordinates;
        private String query;
        private Integer limit;

        /**
         * Searches for stops near a given geographical location.
         *
         * @param latitude  the latitude of the location
         * @param longitude the longitude of the location
         * @return the instance of the builder for chaining
         */
        @NonNull
        public Builder nearBy(final double latitude, final double longitude) {
            // Convenience overload. A later nearBy call replaces the coordinates from an earlier
            // one.
            return this.nearBy(new GeoCoordinates(latitude, longitude));
        }

        /**
         * Searches for stops near a given geographical location.
         *
         * @param location the location of the search
         * @return the instance of the builder for chaining
         */
        @NonNull
        public Builder nearBy(@NonNull final GeoCoordinates location) {
            this.coordinates = location;
            return this;
        }

        /**
         * Builds the stop request.
         *
         * @return the built {@link StopRequest}
         */
        @NonNull
        public StopRequest build() {
            // At least one of name or coordinates must be set. Setting both is allowed and keeps
            // both.
            if (this.query == null && this.coordinates == null) {
                throw new IllegalArgumentException("Must define either name or coordinates to search for");
            }
            // A null limit means no limit. A value of 0 or below is rejected here, because the
            // @IntRange annotation on limitResults is only a lint hint and does not stop such
            // values at runtime.
            if (this.limit != null && this.limit <= 0) {
                throw new IllegalArgumentException("Defined limit must be larger than zero");
            }
            return new StopRequest(this.coordinates, this.query, this.limit);
        }

        /**
         * Searches for stops by their name.
         *
         * @param name the name to search
         * @return the instance of the builder for chaining
         */
        @NonNull
        public Builder byName(@NonNull final String name) {
            // Calling this again replaces the earlier name.
            this.query = name;
            return this;
        }

        /**
         * Limits the number of results.
         *
         * @param maximum maximum number of results to be retrieved
         * @return the instance of the builder for chaining
         */
        @NonNull
        public Builder limitResults(@IntRange(from = 1) int maximum) {
            this.limit = maximum;
            return this;
        }
    }
}
