package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;

import java.util.Objects;

/**
 * Simple holder for a transport trip request.
 */
@SuppressWarnings("unused")
public class TransportTripsRequest implements Parcelable {
    private final String tripId;
    private final String language;
    private final Long tripTime;

    /**
     * Values are stored as given. The only caller is the Builder, so tripId is never checked here.
     */
    private TransportTripsRequest(@NonNull final String identifier, @Nullable final String languageCode, @Nullable final Long tripTimeInput) {
        this.tripId = identifier;
        this.language = languageCode;
        this.tripTime = tripTimeInput;
    }

    /**
     * Fields are read in writeToParcel order: tripId, language, tripTime. A null tripId in the
     * parcel throws NullPointerException instead of producing an instance without an id.
     */
    private TransportTripsRequest(final Parcel input) {
        this.tripId = Objects.requireNonNull(input.readString());
        this.language = input.readString();
        // The nullable-long helper keeps a missing time (null) apart from 0.
        this.tripTime = ParcelUtils.readNullableLong(input);
    }

    public static final Creator<TransportTripsRequest> CREATOR = new Creator<>() {
        @Override
        public TransportTripsRequest createFromParcel(final Parcel input) {
            return new TransportTripsRequest(input);
        }

        @Override
        public TransportTripsRequest[] newArray(final int size) {
            return new TransportTripsRequest[size];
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

        final TransportTripsRequest that = (TransportTripsRequest) other;
        // tripId is dereferenced directly, which relies on it never being null. language and
        // tripTime may be null, so they go through Objects.equals.
        return this.tripId.equals(that.tripId) && Objects.equals(this.language, that.language) && Objects.equals(this.tripTime, that.tripTime);
    }

    /**
     * Returns the language to request the information in.
     *
     * @return the language to request the information in
     */
    @Nullable
    public String getLanguage() {
        return this.language;
    }

    /**
     * Returns the identifier of the trip.
     *
     * @return the identifier of the trip
     */
    @NonNull
    public String getTripId() {
        return this.tripId;
    }

    /**
     * The optional trip time to request the information at.
     *
     * @return the optional trip time to request the information at
     */
    @Nullable
    public Long getTripTime() {
        return this.tripTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tripId, this.language, this.tripTime);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.tripId);
        dest.writeString(this.language);
        ParcelUtils.writeNullableLong(dest, this.tripTime);
    }

    /**
     * Builder class of {@link TransportTripsRequest}.
     */
    @SuppressWarnings("unused")
    public static class Builder {
        private final String tripId;
        private String languageCode;
        private Long tripTime;

        /**
         * Constructor.
         *
         * @param identifier the identifier
         */
        public Builder(@NonNull final String identifier) {
            // The trip id is the only required value, so it is taken here rather than through a
            // setter.
            this.tripId = identifier;
        }

        /**
         * Builds the request.
         *
         * @return the built {@link TransportTripsRequest}
         */
        @NonNull
        public TransportTripsRequest build() {
            return new TransportTripsRequest(this.tripId, this.languageCode, this.tripTime);
        }

        /**
         * Defines the language to request the information in.
         *
         * @param language the language to request the information in
         * @return the builder for chaining
         */
        @NonNull
        public Builder language(@NonNull final String language) {
            this.languageCode = language;
            return this;
        }

        /**
         * Defines the trip time to request the information at.
         *
         * @param time the trip time to request the information at
         * @return the builder for chaining
         */
        @NonNull
        public Builder time(@NonNull final Long time) {
            // A later call replaces the earlier time.
            this.tripTime = time;
            return this;
        }
    }
}
