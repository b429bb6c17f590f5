/*
 * Holds one immutable route search: the start and end points, an optional via point, time bounds
 * for the outward and return legs, paging cursors, passenger counts, and filters on modes,
 * services, subscriptions and constraints. Instances come from three sources: the Builder, whose
 * build rejects conflicting or negative settings and turns unset numbers into 0; Jackson or Gson,
 * through the field annotations; and an Android Parcel. writeToParcel and the Parcel constructor
 * must handle fields in the same order. equals and hashCode cover the same fields. Collections are
 * copied into the instance's own sets and are exposed only as unmodifiable views.
 */
package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.ModeOfTransport;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;


/**
 * Unknown JSON keys are ignored on reading. When writing, Jackson leaves out values that match the
 * defaults, such as zero timestamps, false flags and empty collections.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class RoutingRequest implements Parcelable {
    /**
     * createFromParcel goes through the two-argument constructor with flags 0, which only forwards
     * to the private constructor that reads the parcel.
     */
    public static final Creator<RoutingRequest> CREATOR = new Creator<RoutingRequest>() {
        @Override
        public RoutingRequest createFromParcel(Parcel in) {
            return new RoutingRequest(in, 0);
        }

        @Override
        public RoutingRequest[] newArray(int size) {
            return new RoutingRequest[size];
        }
    };
    /**
     * Strings added through the Builder's varargs adder hold agency and route joined by '!', for
     * example "A1!R7". The collection adder stores strings unchanged.
     */
    @JsonProperty("mobilityServices")
    @SerializedName("mobilityServices")
    private final Set<String> mobilityServices = new HashSet<>();
    /**
     * Jackson also reads the key "transitModes" into this set, while Gson reads only "modes". Both
     * write "modes".
     */
    @JsonAlias("transitModes")
    @JsonProperty("modes")
    @SerializedName("modes")
    private final Set<ModeOfTransport> modes = new HashSet<>();
    @JsonProperty("transportModes")
    @SerializedName("transportModes")
    private final Set<RoutingRequestTransportMode> transportModes = new HashSet<>();
    /**
     * As a ConcurrentHashMap, this rejects null keys and null values with a NullPointerException,
     * including during putAll in the constructor.
     */
    @JsonProperty("subscriptions")
    @SerializedName("subscriptions")
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    /**
     * A LinkedHashSet keeps insertion order. The parcel round trip writes and reads the elements
     * as a list in that order, so the order survives.
     */
    @JsonProperty("routingConstraints")
    @SerializedName("routingConstraints")
    private final Set<RoutingConstraints> routingConstraints = new LinkedHashSet<>();
    /**
     * 0 means no limit was set. build rejects an explicit limit of 0 or less, so a request from
     * the Builder holds either 0 or a positive value.
     */
    @JsonProperty("limit")
    @SerializedName("limit")
    private final int limit;
    /**
     * equals calls from.equals and to.equals directly, so both are expected to be non-null. The
     * no-argument constructor fills both with MISSING.
     */
    @JsonProperty("from")
    @SerializedName("from")
    private final RouteRequestPoi from;
    /**
     * The only endpoint that may be null. It is compared with Objects.equals and is parcelled
     * through the nullable helper.
     */
    @JsonProperty("via")
    @SerializedName("via")
    private final RouteRequestPoi via;
    @JsonProperty("to")
    @SerializedName("to")
    private final RouteRequestPoi to;
    /**
     * Jackson accepts both key names on input and writes "isCancelledExcluded". Gson knows only
     * the SerializedName key. The same pattern applies to the aliased flags below.
     */
    @JsonAlias("excludeCancelled")
    @JsonProperty("isCancelledExcluded")
    @SerializedName("isCancelledExcluded")
    private final boolean excludeCancelled;
    @JsonAlias("directOnly")
    @JsonProperty("direct")
    @SerializedName("direct")
    private final boolean direct;
    @JsonProperty("language")
    @SerializedName("language")
    private final String language;
    /**
     * Epoch milliseconds, where 0 means unset. The Builder allows only one of arriveBy and
     * departAfter.
     */
    @JsonProperty("arriveBy")
    @SerializedName("arriveBy")
    private final long arriveBy;
    @JsonProperty("departAfter")
    @SerializedName("departAfter")
    private final long departAfter;
    @JsonAlias("wheelChairAccessible")
    @JsonProperty("isWheelChairAccessible")
    @SerializedName("isWheelChairAccessible")
    private final boolean wheelChairAccessible;
    @JsonAlias("legReplacement")
    @JsonProperty("isLegReplacement")
    @SerializedName("isLegReplacement")
    private final boolean legReplacement;
    @JsonAlias("intermodal")
    @JsonProperty("isIntermodal")
    @SerializedName("isIntermodal")
    private final boolean intermodal;
    /**
     * Null when no count was given. The Builder rejects negative counts.
     */
    @JsonProperty("numAdults")
    @SerializedName("numAdults")
    private final Integer numAdults;
    @JsonProperty("numChildren")
    @SerializedName("numChildren")
    private final Integer numChildren;
    /**
     * Epoch milliseconds for the return leg, where 0 means unset. The Builder allows only one of
     * returnDeparture and returnArrival.
     */
    @JsonProperty("returnDeparture")
    @SerializedName("returnDeparture")
    private final long returnDeparture;
    @JsonProperty("returnArrival")
    @SerializedName("returnArrival")
    private final long returnArrival;
    /**
     * Paging cursors: before asks for the previous page and after for the next. The Builder allows
     * at most one of them.
     */
    @JsonProperty("before")
    @SerializedName("before")
    private final String before;
    @JsonProperty("after")
    @SerializedName("after")
    private final String after;
    @JsonProperty("requestGroupId")
    @SerializedName("requestGroupId")
    private final String requestGroupId;

    /**
     * Produces MISSING endpoints, zero numbers, null strings and empty collections. Casting the
     * null collections to Collection makes the public Set-typed constructor inapplicable, so this
     * call resolves to the private one.
     */
    private RoutingRequest() {
        this(0, RouteRequestPoi.MISSING, null, RouteRequestPoi.MISSING, false, false, null, 0, 0,
            false, false, false, null, (Collection<ModeOfTransport>) null,
            (Collection<RoutingRequestTransportMode>) null, null, null, null, 0, 0,
            null, null, null, (Collection<RoutingConstraints>) null);
    }

    /**
     * Copies the elements of each collection argument into this instance's own sets and map, so
     * later changes to the caller's collections do not reach the request. A null collection leaves
     * the matching field empty. Scalars and references are stored as given, without checks.
     */
    private RoutingRequest(int limit, RouteRequestPoi from, RouteRequestPoi via, RouteRequestPoi to,
        boolean excludeCancelled, boolean direct, String language, long arriveBy,
        long departAfter, boolean withWheelChairAccess, boolean legReplacement,
        boolean intermodal, Collection<String> mobilityServices, Collection<ModeOfTransport> modes,
        Collection<RoutingRequestTransportMode> transportModes, Integer numAdults,
        Integer numChildren, Map<String, Set<String>> subscriptions, long returnDeparture,
        long returnArrival, String before, String after, String requestGroupId,
        Collection<RoutingConstraints> routingConstraints) {
        this.limit = limit;
        this.from = from;
        this.via = via;
        this.to = to;
        this.excludeCancelled = excludeCancelled;
        this.direct = direct;
        this.language = language;
        this.arriveBy = arriveBy;
        this.departAfter = departAfter;
        this.wheelChairAccessible = withWheelChairAccess;
        this.legReplacement = legReplacement;
        this.intermodal = intermodal;

        if (mobilityServices != null) {
            this.mobilityServices.addAll(mobilityServices);
        }
        if (modes != null) {
            this.modes.addAll(modes);
        }
        if (transportModes != null) {
            this.transportModes.addAll(transportModes);
        }
        this.numAdults = numAdults;
        this.numChildren = numChildren;
        if (subscriptions != null) {
            this.subscriptions.putAll(subscriptions);
        }
        this.returnDeparture = returnDeparture;
        this.returnArrival = returnArrival;
        this.before = before;
        this.after = after;
        this.requestGroupId = requestGroupId;
        if (routingConstraints != null) {
            this.routingConstraints.addAll(routingConstraints);
        }
    }

    /**
     * Takes raw Set and Map types and casts them to typed collections to reach the private
     * constructor. Element types are not checked here, so an element of the wrong type fails only
     * when it is later used as its declared type.
     */
    public RoutingRequest(int limit, RouteRequestPoi from, RouteRequestPoi via, RouteRequestPoi to,
        boolean excludeCancelled, boolean direct, String language, long arriveBy,
        long departAfter, boolean withWheelChairAccess, boolean legReplacement,
        boolean intermodal, Set mobilityServices, Set modes,
        Set transportModes, Integer numAdults, Integer numChildren, Map subscriptions,
        long returnDeparture, long returnArrival, String before, String after,
        String requestGroupId, Set routingConstraints) {
        this(limit, from, via, to, excludeCancelled, direct, language, arriveBy, departAfter,
            withWheelChairAccess, legReplacement, intermodal,
            (Collection<String>) mobilityServices, (Collection<ModeOfTransport>) modes,
            (Collection<RoutingRequestTransportMode>) transportModes, numAdults, numChildren,
            subscriptions, returnDeparture, returnArrival, before, after, requestGroupId,
            (Collection<RoutingConstraints>) routingConstraints);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Moving, adding or dropping a
     * read without the matching write shifts every later field.
     */
    private RoutingRequest(Parcel in) {
        this.limit = in.readInt();
        this.from = ParcelUtils
            .readParcelableNonNull(in, RouteRequestPoi.CREATOR);
        this.via = ParcelUtils
            .readParcelableWithCreator(in, RouteRequestPoi.CREATOR);
        this.to = ParcelUtils
            .readParcelableNonNull(in, RouteRequestPoi.CREATOR);
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        this.excludeCancelled = in.readByte() != 0;
        this.direct = in.readByte() != 0;
        this.language = in.readString();
        this.arriveBy = in.readLong();
        this.departAfter = in.readLong();
        this.wheelChairAccessible = in.readByte() != 0;
        this.legReplacement = in.readByte() != 0;
        this.intermodal = in.readByte() != 0;
        // The nullable-int helpers keep null distinct from a number and pair with
        // writeNullableInt.
        this.numAdults = ParcelUtils.readNullableInt(in);
        this.numChildren = ParcelUtils.readNullableInt(in);
        this.returnDeparture = in.readLong();
        this.returnArrival = in.readLong();
        this.before = in.readString();
        this.after = in.readString();
        this.requestGroupId = in.readString();

        // Elements are read into temporary lists and then added to the sets, so duplicates
        // collapse. The constraints list arrives in written order, which the LinkedHashSet keeps.
        final List<RoutingConstraints> deserializeRoutingConstraints = new ArrayList<>();
        in.readTypedList(deserializeRoutingConstraints, RoutingConstraints.CREATOR);
        this.routingConstraints.addAll(deserializeRoutingConstraints);

        final List<String> deserializeMobilityServices = new ArrayList<>();
        in.readStringList(deserializeMobilityServices);
        this.mobilityServices.addAll(deserializeMobilityServices);
        final List<ModeOfTransport> deserializeModes = new ArrayList<>();
        // readList restores values written by writeList, and the element class's loader lets
        // Parcel resolve their types.
        in.readList(deserializeModes, ModeOfTransport.class.getClassLoader());
        this.modes.addAll(deserializeModes);
        final List<RoutingRequestTransportMode> deserializeTransportModes = new ArrayList<>();
        in.readList(deserializeTransportModes, RoutingRequestTransportMode.class.getClassLoader());
        this.transportModes.addAll(deserializeTransportModes);
        // Subscriptions arrive as a count followed by that many key and string-list pairs. Each
        // list becomes a HashSet.
        final int subscriptionCount = in.readInt();
        for (int i = 0; i < subscriptionCount; i++) {
            final String key = in.readString();
            final List<String> values = new ArrayList<>();
            in.readStringList(values);
            this.subscriptions.put(key, new HashSet<>(values));
        }
    }

    /**
     * The flags argument is ignored; CREATOR passes 0.
     */
    public RoutingRequest(Parcel in, int flags) {
        this(in);
    }

    /**
     * Collections compare by contents, so element order does not matter, even for the ordered
     * routingConstraints.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        RoutingRequest that = (RoutingRequest) other;
        return excludeCancelled == that.excludeCancelled
            && direct == that.direct
            && wheelChairAccessible == that.wheelChairAccessible
            && legReplacement == that.legReplacement
            && intermodal == that.intermodal
            && limit == that.limit
            && from.equals(that.from)
            && Objects.equals(via, that.via)
            && to.equals(that.to)
            && Objects.equals(language, that.language)
            && arriveBy == that.arriveBy
            && departAfter == that.departAfter
            && mobilityServices.equals(that.mobilityServices)
            && modes.equals(that.modes)
            && transportModes.equals(that.transportModes)
            && Objects.equals(numAdults, that.numAdults)
            && Objects.equals(numChildren, that.numChildren)
            && subscriptions.equals(that.subscriptions)
            && returnDeparture == that.returnDeparture
            && returnArrival == that.returnArrival
            && Objects.equals(before, that.before)
            && Objects.equals(after, that.after)
            && Objects.equals(requestGroupId, that.requestGroupId)
            && routingConstraints.equals(that.routingConstraints);
    }

    @Deprecated(forRemoval = true)
    public boolean excludeCancelled() {
        return excludeCancelled;
    }

    @Nullable
    public String getAfter() {
        return after;
    }

    /**
     * Maps a stored value of 0 or less to null. getArriveByTimestamp returns the raw value
     * instead. Example: an unset arriveBy gives null here and 0 there.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getArriveBy() {
        return arriveBy > 0 ? arriveBy : null;
    }

    public long getArriveByTimestamp() {
        return arriveBy;
    }

    @Nullable
    public String getBefore() {
        return before;
    }

    /**
     * Same mapping as getArriveBy: null for 0 or less, with the raw value available from
     * getDepartAfterTimestamp.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getDepartAfter() {
        return departAfter > 0 ? departAfter : null;
    }

    public long getDepartAfterTimestamp() {
        return departAfter;
    }

    @NonNull
    public RouteRequestPoi getFrom() {
        return from;
    }

    @Deprecated(forRemoval = true)
    public boolean getIntermodal() {
        return intermodal;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    @Deprecated(forRemoval = true)
    public boolean getLegReplacement() {
        return legReplacement;
    }

    /**
     * Returns null for the 0 stored when no limit was set. getResultLimit returns that 0 as it is.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Integer getLimit() {
        return limit > 0 ? limit : null;
    }

    /**
     * An unmodifiable view over the internal set: callers can read it but cannot change the
     * request through it.
     */
    @NonNull
    public Set<String> getMobilityServices() {
        return Collections.unmodifiableSet(mobilityServices);
    }

    @NonNull
    public Set<ModeOfTransport> getModes() {
        return Collections.unmodifiableSet(modes);
    }

    @Nullable
    public Integer getNumAdults() {
        return numAdults;
    }

    @Nullable
    public Integer getNumChildren() {
        return numChildren;
    }

    @Nullable
    public String getRequestGroupId() {
        return requestGroupId;
    }

    public int getResultLimit() {
        return limit;
    }

    /**
     * Null for 0 or less. The raw value comes from getReturnArriveByTimestamp.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getReturnArrival() {
        return returnArrival > 0 ? returnArrival : null;
    }

    public long getReturnArriveByTimestamp() {
        return returnArrival;
    }

    public long getReturnDepartAfterTimestamp() {
        return returnDeparture;
    }

    /**
     * Null for 0 or less. The raw value comes from getReturnDepartAfterTimestamp.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getReturnDeparture() {
        return returnDeparture > 0 ? returnDeparture : null;
    }

    @NonNull
    public Set<RoutingConstraints> getRoutingConstraints() {
        return Collections.unmodifiableSet(routingConstraints);
    }

    /**
     * Only the map itself is wrapped; each value set is returned as stored.
     */
    @NonNull
    public Map<String, Set<String>> getSubscriptions() {
        return Collections.unmodifiableMap(subscriptions);
    }

    @NonNull
    public RouteRequestPoi getTo() {
        return to;
    }

    @NonNull
    public Set<RoutingRequestTransportMode> getTransportModes() {
        return Collections.unmodifiableSet(transportModes);
    }

    @Nullable
    public RouteRequestPoi getVia() {
        return via;
    }

    /**
     * Hashes the same fields that equals compares, which keeps equal requests at equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(limit, from, via, to, excludeCancelled, direct, language, arriveBy,
            departAfter, wheelChairAccessible, legReplacement, intermodal, mobilityServices, modes,
            transportModes, numAdults, numChildren, subscriptions, returnDeparture, returnArrival,
            before, after, requestGroupId, routingConstraints);
    }

    public boolean isCancelledExcluded() {
        return excludeCancelled;
    }

    public boolean isIntermodal() {
        return intermodal;
    }

    public boolean isLegReplacement() {
        return legReplacement;
    }

    public boolean useDirectOnly() {
        return direct;
    }

    public boolean withWheelChairAccessibility() {
        return wheelChairAccessible;
    }

    /**
     * 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * from and to write themselves directly, with no null marker, while via goes through the
     * nullable helper that the reading side pairs with readParcelableWithCreator.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.limit);
        this.from.writeToParcel(out, flags);
        ParcelUtils.writeNullableParcelable(out, flags, this.via);
        this.to.writeToParcel(out, flags);
        out.writeByte((byte) (this.excludeCancelled ? 1 : 0));
        out.writeByte((byte) (this.direct ? 1 : 0));
        out.writeString(this.language);
        out.writeLong(this.arriveBy);
        out.writeLong(this.departAfter);
        out.writeByte((byte) (this.wheelChairAccessible ? 1 : 0));
        out.writeByte((byte) (this.legReplacement ? 1 : 0));
        out.writeByte((byte) (this.intermodal ? 1 : 0));
        ParcelUtils.writeNullableInt(out, this.numAdults);
        ParcelUtils.writeNullableInt(out, this.numChildren);
        out.writeLong(this.returnDeparture);
        out.writeLong(this.returnArrival);
        out.writeString(this.before);
        out.writeString(this.after);
        out.writeString(this.requestGroupId);
        // Each set is copied into an ArrayList because Parcel writes lists. HashSet order is
        // arbitrary, but reading back into sets ignores order, and the constraints keep their
        // LinkedHashSet order.
        out.writeTypedList(new ArrayList<>(this.routingConstraints));
        out.writeStringList(new ArrayList<>(this.mobilityServices));
        out.writeList(new ArrayList<>(this.modes));
        out.writeList(new ArrayList<>(this.transportModes));
        // The entries are copied into a list first, so the count written always matches the number
        // of key and list pairs that follow.
        final List<Map.Entry<String, Set<String>>> subscriptionEntries =
            new ArrayList<>(this.subscriptions.entrySet());
        out.writeInt(subscriptionEntries.size());
        for (Map.Entry<String, Set<String>> entry : subscriptionEntries) {
            out.writeString(entry.getKey());
            out.writeStringList(new ArrayList<>(entry.getValue()));
        }
    }

    /**
     * Collects settings in mutable fields. Optional numbers are nullable wrappers so build can
     * tell an unset value from an explicit 0 and reject conflicting pairs. from and to are fixed
     * at construction. For collections, the with methods replace the contents and the add methods
     * append to them.
     */
    public static class Builder {
        private final RouteRequestPoi from;
        private final RouteRequestPoi to;
        private final Set<String> mobilityServices = new HashSet<>();
        private final Set<ModeOfTransport> modes = new HashSet<>();
        private final Set<RoutingRequestTransportMode> transportModes = new HashSet<>();
        private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
        private final Set<RoutingConstraints> routingConstraints = new LinkedHashSet<>();
        private RouteRequestPoi via = null;
        private Integer limit = null;
        private boolean exclude = false;
        private boolean direct = false;
        private String languageCode = null;
        private Long arrivalTimestamp = null;
        private Long departureTimestamp = null;
        private boolean isWheelChairAccessible = false;
        private boolean isLegReplacement = false;
        private boolean isIntermodal = false;
        private Integer numAdults = null;
        private Integer numChildren = null;
        private Long returnDepartureTimestamp = null;
        private Long returnArrivalTimestamp = null;
        private String before = null;
        private String after = null;
        private String requestGroupId = null;

        public Builder(RouteRequestPoi from, RouteRequestPoi to) {
            this.from = from;
            this.to = to;
        }

        // Joins both parts with a '!' separator.
        private static String concatWithBang(String prefix, String value) {
            // A null part becomes the text "null" through string concatenation.
            return prefix + "!" + value;
        }

        /**
         * Produces the same key that addMobilityServices stores, so callers can match entries. For
         * example, ("A1", "R7") gives "A1!R7".
         */
        public static String joinWithBang(String agencyId, String routeId) {
            return concatWithBang(agencyId, routeId);
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addMobilityService(@NonNull String agencyId, @NonNull String routeId) {
            // Forwards a single route id to the varargs form.
            return addMobilityServices(agencyId, routeId);
        }

        @NonNull
        public Builder addMobilityServices(@NonNull String agencyId, @NonNull String... routeIds) {
            mobilityServices.addAll(
                Arrays.stream(routeIds)
                    .map(routeId -> concatWithBang(agencyId, routeId))
                    .collect(Collectors.toSet()));
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addMobilityServices(@Nullable Collection<String> mobilities) {
            if (mobilities != null) {
                mobilityServices.addAll(mobilities);
            }
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addMode(@NonNull ModeOfTransport mode) {
            modes.add(mode);
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addModes(@NonNull ModeOfTransport... addModes) {
            final Set<ModeOfTransport> modeSet = new HashSet<>(addModes.length);
            for (ModeOfTransport mode : addModes) {
                Objects.requireNonNull(mode);
                if (!modeSet.add(mode)) {
                    throw new IllegalArgumentException("duplicate element: " + mode);
                }
            }
            return addModes(Collections.unmodifiableSet(modeSet));
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addModes(@Nullable Collection<ModeOfTransport> addModes) {
            if (addModes != null) {
                modes.addAll(addModes);
            }
            return this;
        }

        @NonNull
        public Builder withModes(@NonNull ModeOfTransport... addModes) {
            final Set<ModeOfTransport> modeSet = new HashSet<>(addModes.length);
            for (ModeOfTransport mode : addModes) {
                Objects.requireNonNull(mode);
                if (!modeSet.add(mode)) {
                    throw new IllegalArgumentException("duplicate element: " + mode);
                }
            }
            return withModes(Collections.unmodifiableSet(modeSet));
        }

        @NonNull
        public Builder withModes(@Nullable Collection<ModeOfTransport> addModes) {
            modes.clear();
            if (addModes != null) {
                modes.addAll(addModes);
            }
            return this;
        }

        @NonNull
        public Builder arriveBy(@NonNull LocalDateTime arriveByDateTime) {
            return arriveBy(arriveByDateTime.atZone(ZoneId.systemDefault()).toInstant().truncatedTo(ChronoUnit.SECONDS).toEpochMilli());
        }

        @NonNull
        public Builder arriveBy(long arriveBy) {
            this.arrivalTimestamp = arriveBy;
            return this;
        }

        @NonNull
        public Builder departAfter(@NonNull LocalDateTime departAfterDateTime) {
            return departAfter(departAfterDateTime.atZone(ZoneId.systemDefault()).toInstant().truncatedTo(ChronoUnit.SECONDS).toEpochMilli());
        }

        @NonNull
        public Builder departAfter(long departAfter) {
            this.departureTimestamp = departAfter;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder directOnly(boolean onlyDirect) {
            this.direct = onlyDirect;
            return this;
        }

        @NonNull
        public Builder directOnly() {
            this.direct = true;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder excludeCancelled(boolean excludeCancelled) {
            this.exclude = excludeCancelled;
            return this;
        }

        @NonNull
        public Builder excludeCancelled() {
            this.exclude = true;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder interModal(boolean interModalAllowed) {
            this.isIntermodal = interModalAllowed;
            return this;
        }

        @NonNull
        public Builder interModal() {
            this.isIntermodal = true;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder legReplacement(boolean isLegReplacement) {
            this.isLegReplacement = isLegReplacement;
            return this;
        }

        @NonNull
        public Builder legReplacement() {
            this.isLegReplacement = true;
            transportModes.add(RoutingRequestTransportMode.PUBLIC_TRANSPORT);
            return this;
        }

        @NonNull
        public Builder language(@Nullable String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        @NonNull
        public Builder limitResults(int limit) {
            this.limit = limit;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder numberAdults(int numAdults) {
            this.numAdults = numAdults;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder numberChildren(int numChildren) {
            this.numChildren = numChildren;
            return this;
        }

        @NonNull
        public Builder requestNextPage(@NonNull String after) {
            this.after = after;
            return this;
        }

        @NonNull
        public Builder requestPreviousPage(@NonNull String before) {
            this.before = before;
            return this;
        }

        @NonNull
        public Builder returnArrivalBy(@NonNull LocalDateTime returnArrivalByDateTime) {
            return returnArrivalBy(returnArrivalByDateTime.atZone(ZoneId.systemDefault()).toInstant().truncatedTo(ChronoUnit.SECONDS).toEpochMilli());
        }

        @NonNull
        public Builder returnArrivalBy(long returnArrivalBy) {
            this.returnArrivalTimestamp = returnArrivalBy;
            return this;
        }

        @NonNull
        public Builder returnDepartureAfter(@NonNull LocalDateTime returnDepartureAfterDateTime) {
            return returnDepartureAfter(returnDepartureAfterDateTime.atZone(ZoneId.systemDefault()).toInstant().truncatedTo(ChronoUnit.SECONDS).toEpochMilli());
        }

        @NonNull
        public Builder returnDepartureAfter(long returnDepartureAfter) {
            this.returnDepartureTimestamp = returnDepartureAfter;
            return this;
        }

        @NonNull
        public Builder routeVia(@NonNull RouteRequestPoi via) {
            this.via = via;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder setVia(@NonNull RouteRequestPoi via) {
            this.via = via;
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addTransportMode(RoutingRequestTransportMode mode) {
            return addTransportModes(mode);
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addTransportModes(RoutingRequestTransportMode... addTransportModes) {
            final Set<RoutingRequestTransportMode> modeSet = new HashSet<>(addTransportModes.length);
            for (RoutingRequestTransportMode mode : addTransportModes) {
                Objects.requireNonNull(mode);
                if (!modeSet.add(mode)) {
                    throw new IllegalArgumentException("duplicate element: " + mode);
                }
            }
            this.transportModes.addAll(Collections.unmodifiableSet(modeSet));
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addTransportModes(@Nullable Collection<RoutingRequestTransportMode> addTransportModes) {
            if (addTransportModes != null) {
                this.transportModes.addAll(addTransportModes);
            }
            return this;
        }

        /**
         * The checks run in a fixed order and throw IllegalArgumentException at the first
         * conflict. The builder is left unchanged, so it can be corrected and built again.
         * Example: limitResults(0) fails the first check even if both times are also set.
         */
        public RoutingRequest build() {
            if (limit != null && limit <= 0) {
                throw new IllegalArgumentException("Defined limit must be larger than zero");
            }

            if (arrivalTimestamp != null && departureTimestamp != null) {
                throw new IllegalArgumentException("Can only define one of 'arrive by' or 'depart after', not both");
            }

            if (returnArrivalTimestamp != null && returnDepartureTimestamp != null) {
                throw new IllegalArgumentException("Can only define one of 'return arrive by' or 'return depart after', not both");
            }

            if (before != null && after != null) {
                throw new IllegalArgumentException("Can only request previous page or next page, not both");
            }

            if ((numAdults != null && numAdults < 0) || (numChildren != null && numChildren < 0)) {
                throw new IllegalArgumentException("Number of passengers cannot be negative");
            }

            // Unset optional numbers become 0. The builder's own collections are passed and their
            // elements copied, so later builder calls do not alter a built request. The Collection
            // cast selects the private constructor. from and to are passed without checks.
            return new RoutingRequest(Objects.requireNonNullElse(limit, 0),
                from,
                via,
                to,
                exclude,
                direct,
                languageCode,
                Objects.requireNonNullElse(arrivalTimestamp, (long) 0),
                Objects.requireNonNullElse(departureTimestamp, (long) 0),
                isWheelChairAccessible,
                isLegReplacement,
                isIntermodal,
                (Collection<String>) mobilityServices,
                modes,
                transportModes,
                numAdults,
                numChildren,
                subscriptions,
                Objects.requireNonNullElse(returnDepartureTimestamp, (long) 0),
                Objects.requireNonNullElse(returnArrivalTimestamp, (long) 0),
                before,
                after,
                requestGroupId,
                routingConstraints);
        }

        @NonNull
        public Builder withNumberOfPassengers(int numAdults, int numChildren) {
            this.numAdults = numAdults;
            this.numChildren = numChildren;
            return this;
        }

        @NonNull
        public Builder withRequestGroupId(@NonNull String groupId) {
            this.requestGroupId = groupId;
            return this;
        }

        @NonNull
        public Builder withRoutingConstraints(@Nullable Collection<RoutingConstraints> addRoutingConstraints) {
            routingConstraints.clear();
            if (addRoutingConstraints != null) {
                routingConstraints.addAll(addRoutingConstraints);
            }
            return this;
        }

        @NonNull
        public Builder withRoutingConstraints(@NonNull RoutingConstraints... addRoutingConstraints) {
            final Set<RoutingConstraints> constraintSet = new HashSet<>(addRoutingConstraints.length);
            for (RoutingConstraints constraints : addRoutingConstraints) {
                Objects.requireNonNull(constraints);
                if (!constraintSet.add(constraints)) {
                    throw new IllegalArgumentException("duplicate element: " + constraints);
                }
            }
            return withRoutingConstraints(Collections.unmodifiableSet(constraintSet));
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder addRoutingConstraints(@Nullable Collection<RoutingConstraints> addRoutingConstraints) {
            if (addRoutingConstraints != null) {
                routingConstraints.addAll(addRoutingConstraints);
            }
            return this;
        }

        @NonNull
        public Builder withSubscriptions(@Nullable Map<String, Set<String>> subscriptions) {
            this.subscriptions.clear();
            if (subscriptions != null) {
                this.subscriptions.putAll(subscriptions);
            }
            return this;
        }

        @Deprecated(forRemoval = true)
        @NonNull
        public Builder withWheelChairAccessibility(boolean isWheelChairAccessible) {
            this.isWheelChairAccessible = isWheelChairAccessible;
            return this;
        }

        @NonNull
        public Builder wheelChairAccessible() {
            this.isWheelChairAccessible = true;
            return this;
        }

        @NonNull
        public Builder withTransportModes(@NonNull RoutingRequestTransportMode... addTransportModes) {
            final Set<RoutingRequestTransportMode> modeSet = new HashSet<>(addTransportModes.length);
            for (RoutingRequestTransportMode mode : addTransportModes) {
                Objects.requireNonNull(mode);
                if (!modeSet.add(mode)) {
                    throw new IllegalArgumentException("duplicate element: " + mode);
                }
            }
            return withTransportModes(Collections.unmodifiableSet(modeSet));
        }

        @NonNull
        public Builder withTransportModes(@Nullable Collection<RoutingRequestTransportMode> addTransportModes) {
            transportModes.clear();
            if (addTransportModes != null) {
                transportModes.addAll(addTransportModes);
            }
            return this;
        }
    }
}
