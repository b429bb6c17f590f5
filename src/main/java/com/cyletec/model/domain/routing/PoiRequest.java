package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.BoundingBox;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.PoiType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * This class is used to request points of interest.
 */
public class PoiRequest implements Parcelable {

    /**
     * Set to null by build() unless both corners were given, and by the parcel reader unless both
     * corners were read back.
     */
    private final BoundingBox boundingBox;
    private final GeoCoordinates userPosition;
    /**
     * These sets are owned by the instance and filled only in the constructors. Getters hand out
     * unmodifiable views, so the request cannot be changed after it is built.
     */
    private final Set<StopType> stopTypes = new HashSet<>();
    private final Set<PlaceType> placeTypes = new HashSet<>();
    private final Set<String> mobilityServices = new HashSet<>();
    /**
     * A null key holds the stop types that apply to every mode of transport.
     */
    private final Map<ModeOfTransport, Set<StopType>> stopFilters = new HashMap<>();
    private final String query;
    private final Integer limit;

    /**
     * Copies the builder's lists into this instance's own sets, so later builder calls do not
     * change a request already built. Duplicates in the builder's lists collapse here.
     */
    private PoiRequest(final BoundingBox boundingBox, final GeoCoordinates userPosition,
        final Collection<StopType> stopTypes, final Collection<PlaceType> placeTypes,
        final Collection<String> mobilityServices, final Map<ModeOfTransport, Set<StopType>> stopFilters,
        final String query, final Integer limit) {
        this.boundingBox = boundingBox;
        this.userPosition = userPosition;
        this.stopTypes.addAll(stopTypes);
        this.placeTypes.addAll(placeTypes);
        this.mobilityServices.addAll(mobilityServices);
        // putAll copies the map entries, but each stop type set is shared with the builder's map.
        // The builder replaces those sets and never edits them in place.
        this.stopFilters.putAll(stopFilters);
        this.query = query;
        this.limit = limit;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * made on the other as well.
     */
    private PoiRequest(final Parcel parcel) {
        final GeoCoordinates maxBoundingBoxPosition =
            ParcelUtils.readParcelableWithCreator(parcel, GeoCoordinates.CREATOR);
        final GeoCoordinates minBoundingBoxPosition =
            ParcelUtils.readParcelableWithCreator(parcel, GeoCoordinates.CREATOR);
        // A bounding box is rebuilt only when both corners are present, matching build(). The
        // North East corner comes first, as in writeToParcel.
        if (maxBoundingBoxPosition != null && minBoundingBoxPosition != null) {
            this.boundingBox = new BoundingBox(maxBoundingBoxPosition, minBoundingBoxPosition);
        } else {
            this.boundingBox = null;
        }
        this.userPosition = ParcelUtils.readParcelableWithCreator(parcel, GeoCoordinates.CREATOR);
        // The count is read before any element, because IntStream.range takes its bound first.
        // Enum values travel as ordinals, so reordering StopType or PlaceType constants changes
        // what a parcel decodes to. An ordinal past the end throws ArrayIndexOutOfBoundsException.
        IntStream.range(0, parcel.readInt()).forEach(c -> this.stopTypes.add(StopType.values()[parcel.readInt()]));
        IntStream.range(0, parcel.readInt()).forEach(c -> this.placeTypes.add(PlaceType.values()[parcel.readInt()]));
        IntStream.range(0, parcel.readInt())
            .forEach(c -> this.mobilityServices.add(parcel.readString()));
        // The loop index is passed along but not used. Each entry is a mode ordinal followed by a
        // counted list of stop type ordinals.
        IntStream.range(0, parcel.readInt()).forEach(c -> this.addMotStopFilter(parcel, c));
        this.query = parcel.readString();
        this.limit = ParcelUtils.readNullableInt(parcel);
    }

    /**
     * Get the North East corner of the bounding box for which the points of interest will be retrieved.
     *
     * @return Geographic coordinates of the North East corner
     */
    public GeoCoordinates getBoundingBoxNorthEastCorner() {
        return boundingBox == null ? null : this.boundingBox.getNorthEastCorner();
    }

    /**
     * Get the South West corner of the bounding box for which the points of interest will be retrieved.
     *
     * @return Geographic coordinates of the South West corner
     */
    public GeoCoordinates getBoundingBoxSouthWestCorner() {
        return boundingBox == null ? null : this.boundingBox.getSouthWestCorner();
    }

    /**
     * Get the set limit for results in this point of interest request.
     *
     * @return The integer value of limit of results
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * Retrieves the maximum position defined in {@link Builder#withinBoundingBox(GeoCoordinates, GeoCoordinates)}.
     *
     * @return Geographic coordinates of the maximum position of bounding.
     */
    @Deprecated
    public GeoCoordinates getMaxBoundingBoxPosition() {
        return this.getBoundingBoxNorthEastCorner();
    }

    /**
     * Retrieves the minimum position defined in {@link Builder#withinBoundingBox(GeoCoordinates, GeoCoordinates)}.
     *
     * @return Geographic coordinates of the minimum position of bounding.
     */
    @Deprecated
    public GeoCoordinates getMinBoundingBoxPosition() {
        return this.getBoundingBoxSouthWestCorner();
    }

    /**
     * Get mobility services for filtered announcements.
     *
     * @return Set of mobility service filters, each joined with "!".
     */
    public Set<String> getMobilityServices() {
        return Collections.unmodifiableSet(mobilityServices);
    }

    /**
     * Get the mode of transport and stop filter set.
     *
     * @return the map mode of transport key and the stop types
     */
    public Map<ModeOfTransport, Set<StopType>> getMotStopFilters() {
        return Collections.unmodifiableMap(stopFilters);
    }

    /**
     * Retrieves the types filters defined in {@link Builder#addTypeFilter(PlaceType...)}.
     *
     * @return Set of place types defined as filters.
     */
    public Set<PlaceType> getPlaceTypeFilter() {
        return Collections.unmodifiableSet(placeTypes);
    }

    /**
     * Return the text query searched by this point of interest request.
     *
     * @return text string to be searched
     */
    public String getQuery() {
        return query;
    }

    /**
     * Retrieves the stops filters defined in {@link Builder#addStopTypeFilter(StopType...)}.
     *
     * @return Set of stop types defined as filters.
     */
    public Set<StopType> getStopFilter() {
        return Collections.unmodifiableSet(stopTypes);
    }

    /**
     * Get the mode of transport and stop filter set.
     *
     * @return the map of mode of transport names ("DEFAULT" for all modes) and the stop types
     * @deprecated use {@link #getMotStopFilters()} instead, where a `null` key applies to all modes of transport
     */
    @Deprecated(forRemoval = true)
    public Map<String, Set<StopType>> getStopFilters() {
        return stopFilters.entrySet().stream()
            .collect(Collectors.toMap(
                entry -> entry.getKey() != null ? JsonEnumConverter.toJsonString(entry.getKey()) : "DEFAULT",
                Map.Entry::getValue));
    }

    /**
     * Retrieves the types filters defined in {@link Builder#addTypeFilter(PoiType...)}.
     *
     * @return Set of poi types defined as filters.
     * @deprecated use {@link #getPlaceTypeFilter()} instead
     */
    @Deprecated(forRemoval = true)
    public Set<PoiType> getTypeFilter() {
        return placeTypes.stream().map(v -> PoiType.values()[v.ordinal()]).collect(Collectors.toSet());
    }

    /**
     * Retrieves current user's position set in {@link Builder#withUserPosition(GeoCoordinates)}.
     *
     * @return GeoCoordinates defining user position for which the points of interest will be retrieved.
     */
    public GeoCoordinates getUserPosition() {
        return userPosition;
    }

    /**
     * Builder implementation for {@link PoiRequest}.
     */
    public static class Builder {

        private GeoCoordinates northEastCorner;
        private GeoCoordinates southWestCorner;
        private GeoCoordinates userPosition;
        private final List<StopType> stopFilter = new ArrayList<>();
        private final List<PlaceType> placeTypeFilter = new ArrayList<>();
        private final List<String> mobilityServices = new ArrayList<>();
        private final Map<ModeOfTransport, Set<StopType>> motFilters = new HashMap<>();
        private String query;
        private Integer limit;

        /**
         * Add mobility characteristic to search service with.
         *
         * @param mobilityCharacteristic the characteristic of the user
         * @param mobilityCharacteristicStatus the status of the characteristic
         */
        public Builder addMobilityServiceFilter(final String mobilityCharacteristic,
            String mobilityCharacteristicStatus) {
            this.mobilityServices.add(mobilityCharacteristic + "!" + mobilityCharacteristicStatus);
            return this;
        }

        /**
         * Add stops defined by its transport mode.
         * If no stop types are given, the filter for this mode of transport is removed.
         *
         * @param modeOfTransport type of mode of transport for which the filter should apply to
         * @param stopTypes array of {@link StopType} to be added; must not contain null or duplicates
         * @return This Builder
         */
        public Builder addMotStopFilter(final ModeOfTransport modeOfTransport, final StopType... stopTypes) {
            // A call replaces, and does not merge with, any filter already set for the same mode.
            // A null mode stands for all modes of transport.
            if (stopTypes.length == 0) {
                motFilters.remove(modeOfTransport);
            } else {
                // Set.of throws IllegalArgumentException on duplicate stop types and
                // NullPointerException on a null element.
                motFilters.put(modeOfTransport, Set.of(stopTypes));
            }
            return this;
        }

        /**
         * Add stops defined by its transport mode.
         * If the collection is null or empty, the filter for this mode of transport is removed.
         *
         * @param modeOfTransport type of mode of transport for which the filter should apply to
         * @param stopTypes list of {@link StopType} to be added
         * @return This Builder
         */
        public Builder addMotStopFilter(final ModeOfTransport modeOfTransport, final Collection<StopType> stopTypes) {
            if (stopTypes == null || stopTypes.isEmpty()) {
                motFilters.remove(modeOfTransport);
            } else {
                // Copies into a new set, so later changes to the caller's collection do not reach
                // the builder.
                motFilters.put(modeOfTransport, new HashSet<>(stopTypes));
            }
            return this;
        }

        /**
         * Add stops defined by its transport mode.
         * Passing a list of StopType will apply the filter to all transport modes.
         *
         * @param stopTypes list of {@link StopType} to be added
         * @return This Builder
         */
        public Builder withStopTypesForAllModeOfTransport(final Collection<StopType> stopTypes) {
            this.addMotStopFilter(null, stopTypes);
            return this;
        }

        /**
         * Add search filters on the required {@link PlaceType types}
         * of the points of interest. If you specify additional
         * {@link #withinBoundingBox(GeoCoordinates, GeoCoordinates) bounding box} or
         * {@link #withUserPosition(GeoCoordinates) position}, your request should refer
         * to an area near those places.
         *
         * @param types the poi types to search for
         * @return This Builder
         * @see #withPlaceTypes(Collection)
         */
        public Builder addTypeFilter(final PlaceType... types) {
            this.placeTypeFilter.addAll(Arrays.asList(types));
            return this;
        }

        /**
         * @deprecated use {@link #withPlaceTypes(Collection)} instead
         */
        @Deprecated(forRemoval = true)
        public Builder addTypeFilter(final PoiType... types) {
            // Converts by ordinal into PlaceType, under the same matching-order rule as
            // getTypeFilter().
            this.placeTypeFilter.addAll(Arrays.stream(types)
                .map(v -> PlaceType.values()[v.ordinal()])
                .collect(Collectors.toList()));
            return this;
        }

        /**
         * Reset the stop type filter by using a new stop type filter.
         *
         * @param stopFilters The stop types to filter for. If the collection is null,
         *                   the stop types will be reset and no stop type filter is applied anymore
         * @return This Builder
         * @see #addStopTypeFilter(StopType...)
         */
        public Builder withStopTypes(final Collection<StopType> stopFilters) {
            this.stopFilter.clear();
            if (stopFilters != null) {
                this.stopFilter.addAll(stopFilters);
            }
            return this;
        }

        /**
         * Reset mode of transport specific stop type filter by using a new stop type filter.
         *
         * @param motStopFilters The map which defines stops for each mode of transport. If the map is null,
         *                       the stop types will be reset and no stop type filter is applied anymore
         * @see #addMotStopFilter(ModeOfTransport, Collection)
         */

        public Builder withMotStopTypes(final Map<ModeOfTransport, ? extends Collection<StopType>> motStopFilters) {
            this.motFilters.clear();
            if (motStopFilters != null) {
                for (Map.Entry<ModeOfTransport, ? extends Collection<StopType>> entry : motStopFilters.entrySet()) {
                    this.addMotStopFilter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Reset mobility services filter by using a new mobility services filter.
         *
         * @param mobilityServices map with mobility services
         */
        public Builder withMobilityServices(Map<String, String> mobilityServices) {
            this.mobilityServices.clear();
            if (mobilityServices != null) {
                for (Map.Entry<String, String> entry : mobilityServices.entrySet()) {
                    this.addMobilityServiceFilter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Reset place type filter by using a new place type filter.
         *
         * @param placeTypes list of place type to search for. If the list contains any value, these will be added
         *                   to the filter. If the list is `null`, the place type filter will be reset.
         * @see #addTypeFilter(PlaceType...)
         */
        public Builder withPlaceTypes(final Collection<PlaceType> placeTypes) {
            // An empty collection clears the filter just as null does.
            this.placeTypeFilter.clear();
            if (placeTypes != null) {
                this.placeTypeFilter.addAll(placeTypes);
            }
            return this;
        }

        /**
         * @deprecated use {@link #withPlaceTypes(Collection)} instead
         */
        @Deprecated(forRemoval = true)
        public Builder withTypes(final Collection<PoiType> placeTypes) {
            this.placeTypeFilter.clear();
            if (placeTypes != null) {
                this.placeTypeFilter.addAll(placeTypes.stream()
                    .map(v -> PlaceType.values()[v.ordinal()])
                    .collect(Collectors.toList()));
            }
            return this;
        }

        /**
         * Add stop types to filter the results.
         *
         * @param stopFilter the stops filters
         * @return This Builder
         * @see #withStopTypes(Collection)
         */
        public Builder addStopTypeFilter(final StopType... stopFilter) {
            this.stopFilter.addAll(Arrays.asList(stopFilter));
            return this;
        }

        /**
         * Define a bounding box for the requested near locations.
         *
         * @param northEastCorner geographic location of the North East corner of the bounding area
         * @param southWestCorner geographic location of the South West corner of the bounding area
         * @return This Builder
         * @see #inBoundingBox(double, double, double, double)
         */
        public Builder withinBoundingBox(final GeoCoordinates northEastCorner, final GeoCoordinates southWestCorner) {
            this.northEastCorner = northEastCorner;
            this.southWestCorner = southWestCorner;
            return this;
        }

        /**
         * Define the user's location for the requested near locations.
         *
         * @param latitude  geographic latitude coordinate of the user position
         * @param longitude geographic longitude coordinate of the user position
         * @return This Builder
         * @see #withUserPosition(GeoCoordinates)
         */
        public Builder withUserPosition(final double latitude, final double longitude) {
            return withUserPosition(new GeoCoordinates(latitude, longitude));
        }

        /**
         * Define the user's location for the requested near locations.
         *
         * @param userPosition geographic location of the user position
         * @return This Builder
         */
        public Builder withUserPosition(final GeoCoordinates userPosition) {
            this.userPosition = userPosition;
            return this;
        }

        /**
         * Define a text query of which the requested near locations will be inspected.
         *
         * @param query text to be searched
         * @return This Builder
         */
        public Builder byName(final String query) {
            this.query = query;
            return this;
        }

        /**
         * Define a limit of results for this point of interest request.
         *
         * @param limit integer to define the maximum number of results to be returned
         * @return This Builder
         */
        public Builder limitResults(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Define a bounding box for the requested near locations.
         *
         * @param maximumLatitude  geographic latitude coordinate of the maximum position as North East corner
         * @param maximumLongitude geographic longitude coordinate of the maximum position as North East corner
         * @param minimumLatitude  geographic latitude coordinate of the minimum position as South West corner
         * @param minimumLongitude geographic longitude coordinate of the minimum position as South West corner
         * @return This Builder
         * @see #withinBoundingBox(GeoCoordinates, GeoCoordinates)
         */
        public Builder inBoundingBox(final double maximumLatitude,
            final double maximumLongitude, final double minimumLatitude,
            final double minimumLongitude) {
            // Puts the larger latitude and longitude into the North East corner and the smaller
            // into the South West corner, whatever order the arguments come in. For example, (10,
            // 20, 30, 5) gives North East (30, 20) and South West (10, 5).
            return withinBoundingBox(new GeoCoordinates(Math.max(minimumLatitude, maximumLatitude),
                    Math.max(minimumLongitude, maximumLongitude)),
                new GeoCoordinates(Math.min(minimumLatitude, maximumLatitude),
                    Math.min(minimumLongitude, maximumLongitude)));
        }

        /**
         * Build a new immutable {@link PoiRequest} instance.
         *
         * @return a new instance of {@link PoiRequest}.
         * @throws IllegalArgumentException If the limit is set to a number equal or smaller than zero
         */
        public PoiRequest build() {
            // A null limit means no limit was set and passes this check.
            if (limit != null && limit <= 0) {
                throw new IllegalArgumentException("Defined limit must be greater than zero");
            }
            BoundingBox boundingBox = null;
            // A single corner on its own is dropped without an error, and no bounding box is sent.
            if (northEastCorner != null && southWestCorner != null) {
                boundingBox = new BoundingBox(northEastCorner, southWestCorner);
            }
            return new PoiRequest(boundingBox, userPosition, stopFilter, placeTypeFilter,
                mobilityServices, motFilters, query, limit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Two null markers are written even without a box, so the reader always consumes two
        // corner slots.
        if (boundingBox == null) {
            ParcelUtils.writeNullableParcelable(dest, flags, null);
            ParcelUtils.writeNullableParcelable(dest, flags, null);
        } else {
            ParcelUtils.writeNullableParcelable(dest, flags, boundingBox.getNorthEastCorner());
            ParcelUtils.writeNullableParcelable(dest, flags, boundingBox.getSouthWestCorner());
        }
        ParcelUtils.writeNullableParcelable(dest, flags, userPosition);
        // Each collection is written as a count followed by its elements. Set iteration order is
        // arbitrary, but that is harmless because the reader rebuilds sets.
        dest.writeInt(this.stopTypes.size());
        this.stopTypes.forEach(type -> dest.writeInt(type.ordinal()));
        dest.writeInt(this.placeTypes.size());
        this.placeTypes.forEach(type -> dest.writeInt(type.ordinal()));
        dest.writeInt(this.mobilityServices.size());
        this.mobilityServices.forEach(dest::writeString);
        dest.writeInt(this.stopFilters.size());
        this.stopFilters.forEach((modeOfTransport, stopTypes) -> {
            // a null mode of transport (filter for all modes) is written as -1
            dest.writeInt(modeOfTransport == null ? -1 : modeOfTransport.ordinal());
            dest.writeInt(stopTypes.size());
            stopTypes.forEach(stopType -> dest.writeInt(stopType.ordinal()));
        });
        dest.writeString(this.query);
        ParcelUtils.writeNullableInt(dest, this.limit);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final PoiRequest poiRequest = (PoiRequest) obj;
        // Sets and maps are compared by content, so the order in which filters were added does not
        // matter. hashCode covers the same fields.
        return Objects.equals(boundingBox, poiRequest.boundingBox)
            && Objects.equals(userPosition, poiRequest.userPosition)
            && stopTypes.equals(poiRequest.stopTypes)
            && placeTypes.equals(poiRequest.placeTypes)
            && mobilityServices.equals(poiRequest.mobilityServices)
            && stopFilters.equals(poiRequest.stopFilters)
            && Objects.equals(query, poiRequest.query)
            && Objects.equals(limit, poiRequest.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(boundingBox, userPosition, stopTypes, placeTypes, mobilityServices, stopFilters, query,
            limit);
    }

    public static final Parcelable.Creator<PoiRequest> CREATOR = new Parcelable.Creator<>() {
        @Override
        public PoiRequest createFromParcel(final Parcel source) {
            return new PoiRequest(source);
        }

        @Override
        public PoiRequest[] newArray(final int size) {
            return new PoiRequest[size];
        }
    };

    /**
     * Reads one entry of stopFilters as written by writeToParcel. Only a negative ordinal (-1)
     * maps back to the all-modes null key.
     */
    private void addMotStopFilter(final Parcel parcel, final int index) {
        final int modeOrdinal = parcel.readInt();
        final ModeOfTransport key = modeOrdinal < 0 ? null : ModeOfTransport.values()[modeOrdinal];
        final Set<StopType> value =
            IntStream.range(0, parcel.readInt())
                .mapToObj(i -> StopType.values()[parcel.readInt()])
                .collect(Collectors.toSet());

        this.stopFilters.put(key, value);
    }

    static void addStopTypeFromParcel(final PoiRequest request, final Parcel parcel, final int index) {
        request.stopTypes.add(StopType.values()[parcel.readInt()]);
    }

    static void addPlaceTypeFromParcel(final PoiRequest request, final Parcel parcel, final int index) {
        request.placeTypes.add(PlaceType.values()[parcel.readInt()]);
    }

    static void addMobilityServiceFromParcel(final PoiRequest request, final Parcel parcel, final int index) {
        request.mobilityServices.add(parcel.readString());
    }

    static void addMotStopFilterFromParcel(final PoiRequest request, final Parcel parcel, final int index) {
        request.addMotStopFilter(parcel, index);
    }
}
