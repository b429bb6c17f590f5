package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.IntStream;

/**
 * A departure request.
 * A departure request must specify either of:
 * <ul>
 * <li>A {@code departureId} — {@link DeparturesRequest.Builder#fromId(String)}
 * <li>A {@code departureName} — {@link DeparturesRequest.Builder#fromName(String)}
 * <li>A {@code location} (latitude/longitude)
 * — {@link DeparturesRequest.Builder#from(double, double)} or
 * {@link DeparturesRequest.Builder#from(double, double, int)}
 * </ul>
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DeparturesRequest implements Parcelable {
    @JsonProperty("departureId")
    @SerializedName("departureId")
    private final String departureId;
    @JsonProperty("departureName")
    @SerializedName("departureName")
    private final String departureName;
    @JsonProperty("limit")
    @SerializedName("limit")
    private final Integer limit;
    @JsonProperty("language")
    @SerializedName("language")
    private final String language;
    @JsonProperty("departAfter")
    @SerializedName("departAfter")
    private final Long departAfter;
    @JsonProperty("location")
    @SerializedName("location")
    private final GeoCoordinates location;
    @JsonProperty("radius")
    @SerializedName("radius")
    private final Integer radius;
    @JsonProperty("services")
    @SerializedName("services")
    private final Set<String> services = new HashSet<>();

    /**
     * Reads fields in the order writeToParcel writes them: id, name, limit, language, departAfter,
     * location, radius, then the service count and names.
     */
    private DeparturesRequest(final Parcel in) {
        this.departureId = in.readString();
        this.departureName = in.readString();
        this.limit = ParcelUtils.readNullableInt(in);
        this.language = in.readString();
        this.departAfter = ParcelUtils.readNullableLong(in);
        this.location = ParcelUtils.readParcelableWithCreator(in, GeoCoordinates.CREATOR);
        this.radius = ParcelUtils.readNullableInt(in);
        final int size = in.readInt();
        // Reads exactly as many names as the written count. Since the writer iterates a set, no
        // duplicates arrive.
        IntStream.range(0, size).forEach(i -> services.add(in.readString()));
    }

    private DeparturesRequest(final String departureId,
                              final String departureName,
                              final Integer limit,
                              final String language,
                              final Long departAfter,
                              final GeoCoordinates location,
                              final Integer radius,
                              final Collection<String> services) {
        this.departureId = departureId;
        this.departureName = departureName;
        this.limit = limit;
        this.language = language;
        this.departAfter = departAfter;
        this.location = location;
        this.radius = radius;
        // A null collection leaves the set empty. Duplicates in the input collapse into one entry.
        if (services != null) {
            this.services.addAll(services);
        }
    }

    /**
     * Constructs departure request.
     *
     * @param departureId   departureId  to construct object with
     * @param departureName departureName  to construct object with
     * @param limit         limit to construct object with
     * @param language      language to construct object with
     * @param departAfter   departAfter to construct object with
     * @param location      location to construct object with
     * @param radius        radius to construct object with
     * @param services      services to construct object with
     */
    public DeparturesRequest(final String departureId,
                             final String departureName,
                             final Integer limit,
                             final String language,
                             final Long departAfter,
                             final GeoCoordinates location,
                             final Integer radius,
                             final Set<String> services) {
        // The cast picks the private Collection constructor. Without it, this call would resolve
        // to this same Set constructor and recurse into itself.
        this(departureId, departureName, limit, language, departAfter, location, radius,
                (Collection<String>) services);
    }

    private DeparturesRequest() {
        // Only the final Collection cast decides between the two eight-argument constructors. With
        // every argument null, the call would otherwise be ambiguous.
        this((String) null, null, null, null, null, null, null, (Collection<String>) null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DeparturesRequest that = (DeparturesRequest) o;

        // Every field but services may be null, so all of them go through Objects.equals.
        return Objects.equals(departureId, that.departureId)
                && Objects.equals(departureName, that.departureName)
                && Objects.equals(limit, that.limit)
                && Objects.equals(language, that.language)
                && Objects.equals(departAfter, that.departAfter)
                && Objects.equals(location, that.location)
                && Objects.equals(radius, that.radius)
                && services.equals(that.services);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares.
        return Objects.hash(departureId, departureName, limit, language, departAfter, location,
                radius, services);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out,
                              final int flags) {
        out.writeString(departureId);
        out.writeString(departureName);
        ParcelUtils.writeNullableInt(out, limit);
        out.writeString(language);
        ParcelUtils.writeNullableLong(out, departAfter);
        ParcelUtils.writeNullableParcelable(out, flags, location);
        ParcelUtils.writeNullableInt(out, radius);
        out.writeInt(services.size());
        services.forEach(out::writeString);
    }

    /**
     * Creator for departures request objects.
     */
    public static final Parcelable.Creator<DeparturesRequest> CREATOR = new Parcelable.Creator<>() {
        /**
         * Creates a departures request object from a parcel.
         * @param in parcel
         * @return departures request  object
         */
        @Override
        public DeparturesRequest createFromParcel(final Parcel in) {
            return new DeparturesRequest(in);
        }

        /**
         * Returns an array of departures requests.
         * @param size size of the array
         * @return array of departures requests
         */
        @Override
        public DeparturesRequest[] newArray(int size) {
            return new DeparturesRequest[size];
        }
    };

    /**
     * Returns the id of the departure point if set or null otherwise.
     *
     * @return the id of the departure point or null
     */
    public String getDepartureId() {
        return departureId;
    }

    /**
     * Returns the name of the departure point if set or null otherwise.
     *
     * @return the name of the departure point or null
     */
    public String getDepartureName() {
        return departureName;
    }

    /**
     * Returns the limit of departures provided.
     *
     * @return the limit of departures of this departures request
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * Returns the language for this departure request.
     *
     * @return the language for this request
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns the earliest departure time of this request.
     *
     * @return the timestamp of the departAfter
     */
    public Long getDepartAfter() {
        return departAfter;
    }

    /**
     * Returns the geo coordinates if the departure location was defined.
     *
     * @return the location coordinates
     */
    @SuppressWarnings("checkstyle:AnnotationUseStyle")
    public GeoCoordinates getLocation() {
        return location;
    }

    /**
     * Returns the radius from location for selecting the departure stops.
     *
     * @return the radius for searching for departure stops
     */
    public Integer getRadius() {
        return radius;
    }

    /**
     * Returns the immutable set of services that should be considered for this request.
     *
     * @return the set of services or an empty set.
     */
    public Set<String> getServices() {
        return Collections.unmodifiableSet(services);
    }

    /**
     * A builder for the departures request. It provides a fluent syntax
     * for the creation of the request. It also
     * validates the request parameters range.
     */
    public static class Builder {
        private String departureId;
        private String departureName;
        private Integer limit;
        private String languageCode;
        private Long departureTimestamp;
        private GeoCoordinates location;
        private Integer radius;
        private Set<String> serviceCollection;

        /**
         * One of the source of data for the request.
         * The identifier is the id of the departure point.
         *
         * @param departureId the id of the departure point
         * @return the new state of the updated builder
         */
        public Builder fromId(final String departureId) {
            this.departureId = departureId;
            return this;
        }

        /**
         * One of the source of data for the request.
         * Search by departure point with the <i>name</i>.
         *
         * @param departureName the name of the departure point
         * @return the new state of the updated builder
         */
        public Builder fromName(final String departureName) {
            this.departureName = departureName;
            return this;
        }

        /**
         * The maximum number of departures to get.
         *
         * @param limit the maximum number of departures to get
         * @return the new state of the updated builder
         */
        public Builder limitResults(final int limit) {
            // Once set, the limit cannot be unset through this builder, only replaced.
            this.limit = limit;
            return this;
        }

        /**
         * Sets the services to filter the departures by.
         *
         * @param services list of services to filter the departures, or null for none
         * @return the new state of the updated builder
         */
        public Builder services(final Collection<String> services) {
            // Copies into a HashSet, dropping duplicates and detaching the builder from the
            // caller's collection. Passing null clears any earlier services.
            this.serviceCollection = services == null ? null : new HashSet<>(services);
            return this;
        }

        /**
         * Set language code.
         *
         * @param languageCode the code of the language (i.e., "en" for english)
         * @return the new state of the updated builder
         */

        public Builder language(final String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        /**
         * One of the source of data for the request. Latitude and longitude of the point
         * to search the departures from.
         *
         * @param latitude  the latitude of the point to search the departures from
         * @param longitude the longitude of the point to search the departures from
         * @return the new state of the updated builder
         */
        public Builder from(final double latitude, final double longitude) {
            this.location = new GeoCoordinates(latitude, longitude);
            return this;
        }

        /**
         * One of the source of data for the request. Latitude and longitude of the point
         * to search the departures from, together with a search radius.
         *
         * @param latitude  the latitude of the point to search the departures from
         * @param longitude the longitude of the point to search the departures from
         * @param radius the radius to use for the search
         * @return the new state of the updated builder
         */
        public Builder from(final double latitude,
                            final double longitude,
                            final int radius) {
            // The radius is stored before the location. The two-argument from never clears it, so
            // a radius from an earlier call stays.
            this.radius = radius;
            return from(latitude, longitude);
        }

        /**
         * Sets the earliest possible departure time as a timestamp.
         *
         * @param departAfter the earliest point in time of the departures
         * @return the new state of the updated builder
         */
        public Builder departAfter(final long departAfter) {
            this.departureTimestamp = departAfter;
            return this;
        }

        /**
         * Any single source is enough. Several may be set together, and build does not reject
         * that.
         */
        private boolean hasNoDeparturePoint() {
            return departureId == null && departureName == null && location == null;
        }

        private boolean hasInvalidLimit() {
            // A set limit must be at least 1, so 0 is rejected. Null means no limit was given.
            return limit != null && limit <= 0;
        }

        private boolean hasInvalidRadius() {
            // A radius of 0 passes; only negative values are rejected.
            return radius != null && radius < 0;
        }

        /**
         * Constructs an instance of the departures request based on the settings of this builder
         * <p>
         * The request must specify either of the following:
         * <ul>
         * <li>A {@code departureId}</li>
         * <li>A {@code departureName}</li>
         * <li>A {@code location} (latitude/longitude)</li>
         * </ul>
         *
         * @return the built instance of the departures request
         */
        public DeparturesRequest build() {
            // Checks run in this order, so a request with no departure point reports that before
            // any limit or radius problem.
            if (hasNoDeparturePoint()) {
                throw new IllegalArgumentException("Must define one of "
                        + "departureId, departureName or location coordinate");
            }

            if (hasInvalidLimit()) {
                throw new IllegalArgumentException("Defined limit must be larger than zero");
            }

            if (hasInvalidRadius()) {
                throw new IllegalArgumentException("Defined radius must be larger "
                        + "than or equal to zero");
            }

            return new DeparturesRequest(departureId, departureName, limit, languageCode,
                    departureTimestamp, location, radius, serviceCollection);
        }
    }

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(DeparturesRequest target, Parcel in, int index) {
        target.services.add(in.readString());
    }
}
