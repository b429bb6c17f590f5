/*
 * Holds the result of a routing search: outbound and return journeys, journey alternatives, a
 * search identifier, an expiry instant, fare provider and fare data, and a paging context.
 * Instances come from the Builder, from the deprecated public constructor, from Jackson or Gson
 * reading the annotated fields, or from an Android Parcel. Every path except the parcel one ends
 * in the private eight-argument constructor, which copies non-null lists into the final list
 * fields and leaves them empty otherwise. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.cyletec.model.domain.routing;

import static java.util.stream.Collectors.collectingAndThen;
import static java.util.stream.Collectors.toList;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.JourneyAlternative;
import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Provides data structure for a routing response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class RoutingResponse implements Parcelable {
    /**
     * An android framework class that must be implemented for a {@link Parcelable} class.
     */
    public static final Creator<RoutingResponse> CREATOR = new Creator<>() {
        // Delegates to the private parcel constructor, which reads fields in the order
        // writeToParcel wrote them.
        @Override
        public RoutingResponse createFromParcel(final Parcel source) {
            return new RoutingResponse(source);
        }

        @Override
        public RoutingResponse[] newArray(final int size) {
            // Returns an array of null slots that the Parcel framework fills in.
            return new RoutingResponse[size];
        }
    };
    /**
     * Each list field starts as an empty final ArrayList, so getters, equals and hashCode never
     * meet a null list; constructors only add to it.
     */
    @JsonProperty("outboundJourneys")
    @SerializedName("outboundJourneys")
    private final List<VibeJourney> outboundJourneys = new ArrayList<>();

    @JsonProperty("returnJourneys")
    @SerializedName("returnJourneys")
    private final List<VibeJourney> returnJourneys = new ArrayList<>();

    @JsonProperty("journeyAlternatives")
    @SerializedName("journeyAlternatives")
    private final List<JourneyAlternative> journeyAlternatives = new ArrayList<>();

    /**
     * Input accepts both "searchId" and "searchID" for this field, while output always uses
     * "searchId".
     */
    @JsonAlias("searchID")
    @JsonProperty("searchId")
    @SerializedName(alternate = "searchID", value = "searchId")
    private final String searchId;

    /**
     * Stored as an Instant; both Jackson and Gson convert it through the custom Instant adapters
     * named here rather than their default handling.
     */
    @JsonProperty("searchExpiry")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("searchExpiry")
    private final Instant searchExpiryTime;

    @JsonProperty("fareProvider")
    @SerializedName("fareProvider")
    private final String fareProvider;

    @JsonProperty("fareData")
    @SerializedName("fareData")
    private final String fareData;

    @JsonProperty("pagingContext")
    @SerializedName("pagingContext")
    private final String pagingContext;

    /**
     * The read order must mirror writeToParcel: three typed lists, the search id, the nullable
     * expiry, then fare provider, fare data and paging context. Swapping any step on either side
     * shifts every later value into the wrong field.
     */
    private RoutingResponse(final Parcel parcel) {
        // readTypedList appends into the list that is still empty at this point.
        parcel.readTypedList(outboundJourneys, VibeJourney.CREATOR);
        parcel.readTypedList(returnJourneys, VibeJourney.CREATOR);
        parcel.readTypedList(journeyAlternatives, JourneyAlternative.CREATOR);
        searchId = parcel.readString();
        // Pairs with ParcelUtils.writeNullableInstant, so a null expiry survives the round trip.
        searchExpiryTime = ParcelUtils.readNullableInstant(parcel);
        fareProvider = parcel.readString();
        fareData = parcel.readString();
        pagingContext = parcel.readString();
    }

    /**
     * Eight nulls select the private full constructor, giving empty lists and null scalar fields
     * for deserializers that need a no-argument constructor.
     */
    private RoutingResponse() {
        this(null, null, null, null, null, null, null, null);
    }

    /**
     * @param outboundJourneys Journeys considered as outward journeys.
     * @param returnJourneys Journeys considered as inward journeys.
     * @param searchId Backend identifier of the search result.
     * @param searchExpiry Epoch milliseconds after which the search results could be considered unreliable.
     * @param fareProvider Requested fare provider.
     * @param fareData Fare-related data emitted by the routing component.
     * @param pagingContext paging context.
     */
    @Deprecated(forRemoval = true)
    public RoutingResponse(@Nullable final List<VibeJourney> outboundJourneys,
                           @Nullable final List<VibeJourney> returnJourneys, @Nullable final String searchId,
                           @Nullable final Long searchExpiry, @Nullable final String fareProvider,
                           @Nullable final String fareData, @Nullable final String pagingContext) {
        // Converts epoch milliseconds with Instant.ofEpochMilli, for example 1500 becomes an
        // Instant 1.5 seconds after the epoch; null stays null. Journey alternatives are passed as
        // null here, so they always end up empty on this path.
        this(outboundJourneys, returnJourneys, null, searchId,
                searchExpiry == null ? null : Instant.ofEpochMilli(searchExpiry), fareProvider, fareData, pagingContext);
    }

    private RoutingResponse(@Nullable final List<VibeJourney> outboundJourneys,
                            @Nullable final List<VibeJourney> returnJourneys,
                            @Nullable final List<JourneyAlternative> journeyAlternatives,
                            @Nullable final String searchId, @Nullable final Instant searchExpiryTime,
                            @Nullable final String fareProvider, @Nullable final String fareData,
                            @Nullable final String pagingContext) {
        // A null list leaves the field empty instead of null. A non-null list has its elements
        // copied into this object's own list, so later changes to the caller's list do not affect
        // this response.
        if (outboundJourneys != null) {
            this.outboundJourneys.addAll(outboundJourneys);
        }
        if (returnJourneys != null) {
            this.returnJourneys.addAll(returnJourneys);
        }
        if (journeyAlternatives != null) {
            this.journeyAlternatives.addAll(journeyAlternatives);
        }
        this.searchId = searchId;
        this.searchExpiryTime = searchExpiryTime;
        this.fareProvider = fareProvider;
        this.fareData = fareData;
        this.pagingContext = pagingContext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final RoutingResponse that = (RoutingResponse) obj;
        // The negated chain of ORs is true only when every field matches. Lists compare element by
        // element in order, and Objects.equals treats two null scalars as equal.
        return !(!outboundJourneys.equals(that.outboundJourneys) || !returnJourneys.equals(that.returnJourneys)
                || !journeyAlternatives.equals(that.journeyAlternatives)
                || !Objects.equals(searchId, that.searchId)
                || !Objects.equals(searchExpiryTime, that.searchExpiryTime)
                || !Objects.equals(fareProvider, that.fareProvider)
                || !Objects.equals(fareData, that.fareData)
                || !Objects.equals(pagingContext, that.pagingContext));
    }

    /**
     * @return value previously passed as routing response's fare data.
     */
    @Nullable
    public String getFareData() {
        return fareData;
    }

    /**
     * @return value previously passed as routing response's fare provider.
     */
    @Nullable
    public String getFareProvider() {
        return fareProvider;
    }

    /**
     * @return an immutable list of journeys previously passed as journey alternative.
     */
    @NonNull
    public List<JourneyAlternative> getJourneyAlternatives() {
        // Returns a read-only view of the internal list; callers cannot add or remove entries
        // through it.
        return Collections.unmodifiableList(journeyAlternatives);
    }

    /**
     * @return an immutable list of journeys previously passed as outbound journeys.
     */
    @NonNull
    public List<VibeJourney> getOutboundJourneys() {
        return Collections.unmodifiableList(outboundJourneys);
    }

    /**
     * @return value previously passed as routing response's paging context.
     */
    @Nullable
    public String getPagingContext() {
        return pagingContext;
    }

    /**
     * @return an immutable list of journeys previously passed as return journeys.
     */
    @NonNull
    public List<VibeJourney> getReturnJourneys() {
        return Collections.unmodifiableList(returnJourneys);
    }

    /**
     * @return value previously passed as routing response's search expiry time.
     * @deprecated Use {@link #getSearchExpiryTime()} to get time in {@link Instant} instance
     * or just {@link Instant#toEpochMilli()} to achieve the same result as before upgrading.
     */
    @Nullable
    @Deprecated(forRemoval = true)
    public Long getSearchExpiry() {
        // Converts back to epoch milliseconds and returns null when no expiry is set.
        return searchExpiryTime == null ? null : searchExpiryTime.toEpochMilli();
    }

    /**
     * @return value previously passed as routing response's search expiry time.
     */
    @Nullable
    public Instant getSearchExpiryTime() {
        return searchExpiryTime;
    }

    /**
     * @return value previously passed as routing response's search identifier.
     */
    @Nullable
    public String getSearchId() {
        return searchId;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal responses produce equal hash
        // codes.
        return Objects.hash(outboundJourneys, returnJourneys, journeyAlternatives, searchId, searchExpiryTime,
                fareProvider, fareData, pagingContext);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the contract that the parcel constructor reads back; keep the two in
        // step.
        dest.writeTypedList(outboundJourneys);
        dest.writeTypedList(returnJourneys);
        dest.writeTypedList(journeyAlternatives);
        dest.writeString(searchId);
        ParcelUtils.writeNullableInstant(dest, searchExpiryTime);
        dest.writeString(fareProvider);
        dest.writeString(fareData);
        dest.writeString(pagingContext);
    }

    /**
     * Every field defaults to null, and build passes them to the private constructor, which turns
     * null lists into empty ones. Each build copies the lists, so one builder can produce several
     * independent responses.
     */
    public static class Builder {
        private List<JourneyAlternative> journeyAlternatives;
        private List<VibeJourney> outboundJourneys;
        private List<VibeJourney> returnJourneys;
        private String searchId;
        private Instant searchExpiry;
        private String fareProvider;
        private String fareData;
        private String pagingContext;

        public RoutingResponse build() {
            return new RoutingResponse(outboundJourneys, returnJourneys, journeyAlternatives, searchId, searchExpiry,
                    fareProvider, fareData, pagingContext);
        }

        public Builder addJourneyAlternatives(@Nullable final List<JourneyAlternative> journeyAlternatives) {
            // Replaces rather than appends, so calling this twice keeps only the second list. Each
            // element passes through requireNonNull, so a null element throws
            // NullPointerException. The result is stored as an unmodifiable snapshot, and passing
            // null clears the value.
            this.journeyAlternatives = journeyAlternatives == null
                    ? null
                    : journeyAlternatives.stream()
                    .map(Objects::requireNonNull)
                    .collect(collectingAndThen(toList(),
                            Collections::unmodifiableList));
            return this;
        }

        /**
         * Same replacement, null-element check and snapshot rules as addJourneyAlternatives.
         */
        public Builder addOutboundJourneys(@Nullable final List<VibeJourney> outboundJourneys) {
            this.outboundJourneys = outboundJourneys == null
                    ? null
                    : outboundJourneys.stream().map(Objects::requireNonNull)
                            .collect(collectingAndThen(toList(),
                            Collections::unmodifiableList));
            return this;
        }

        public Builder addReturnJourneys(@Nullable final List<VibeJourney> returnJourneys) {
            // Same replacement, null-element check and snapshot rules as addJourneyAlternatives.
            this.returnJourneys = returnJourneys == null
                    ? null
                    : returnJourneys.stream()
                    .map(Objects::requireNonNull)
                    .collect(collectingAndThen(toList(),
                            Collections::unmodifiableList));
            return this;
        }

        public Builder withSearchId(@Nullable final String searchId) {
            this.searchId = searchId;
            return this;
        }

        /**
         * A null argument clears the expiry. Any other value is converted with
         * Instant.ofEpochMilli and handed to the Instant overload. A bare null literal is
         * ambiguous between the two overloads, so callers need a typed argument.
         */
        @Deprecated(forRemoval = true)
        public Builder withSearchExpiry(@Nullable final Long searchExpiry) {
            if (searchExpiry == null) {
                this.searchExpiry = null;
                return this;
            }
            return withSearchExpiry(Instant.ofEpochMilli(searchExpiry));
        }

        /**
         * Stores the Instant as given; null means the built response has no expiry.
         */
        public Builder withSearchExpiry(@Nullable final Instant searchExpiry) {
            this.searchExpiry = searchExpiry;
            return this;
        }

        public Builder withFareProvider(@Nullable final String fareProvider) {
            this.fareProvider = fareProvider;
            return this;
        }

        public Builder withFareData(@Nullable final String fareData) {
            this.fareData = fareData;
            return this;
        }

        public Builder withPagingContext(@Nullable final String pagingContext) {
            this.pagingContext = pagingContext;
            return this;
        }
    }
}
