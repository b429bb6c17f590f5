/*
 * Request body for a route search, built from a `RoutingRequest` by `RouteSearchRequestBuilder`
 * and written to JSON under the listed property names. Each end point (from, via, to) is flattened
 * into id, name, latitude, longitude and UIC fields. Collections are copied into sets or a
 * concurrent map that the request owns. With class-level `NON_DEFAULT`, Jackson builds one
 * instance with the private no-arg constructor and leaves out every property equal to that
 * instance's value.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.routing.RouteRequestPoi;
import com.cyletec.model.domain.routing.RoutingConstraints;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.cyletec.model.domain.routing.RoutingRequestTransportMode;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Examples of omitted values: null ends, zero times and limit, false flags, empty sets, and a
 * language equal to the device default.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class RouteSearchRequest {
    @JsonProperty("fromId")
    private final String fromId;
    @JsonProperty("fromName")
    private final String fromName;
    @JsonProperty("fromLat")
    private final Double fromLat;
    @JsonProperty("fromLon")
    private final Double fromLon;
    @JsonProperty("fromUIC")
    private final String fromUic;
    @JsonProperty("viaId")
    private final String viaId;
    @JsonProperty("viaName")
    private final String viaName;
    @JsonProperty("viaLat")
    private final Double viaLat;
    @JsonProperty("viaLon")
    private final Double viaLon;
    @JsonProperty("viaUIC")
    private final String viaUic;
    @JsonProperty("toId")
    private final String toId;
    @JsonProperty("toName")
    private final String toName;
    @JsonProperty("toLat")
    private final Double toLat;
    @JsonProperty("toLon")
    private final Double toLon;
    @JsonProperty("toUIC")
    private final String toUic;
    @JsonProperty("modeList")
    private final Set<String> modes;
    @JsonProperty("arrivalTime")
    private final long arrivalTime;
    @JsonProperty("departureTime")
    private final long departureTime;
    @JsonProperty("returnArrivalTime")
    private final long returnArrivalTime;
    @JsonProperty("returnDepartureTime")
    private final long returnDepartureTime;
    @JsonProperty("mobilityServiceList")
    private final Set<String> mobilityServices;
    @JsonProperty("numAdults")
    private final Integer numAdults;
    @JsonProperty("numChildren")
    private final Integer numChildren;
    @JsonSerialize(using = SubscriptionsSerializer.class)
    @JsonProperty("subscriptions")
    private final Map<String, Set<String>> subscriptions;
    @JsonProperty("accessibility")
    private final String accessibility;
    @JsonProperty("directOnly")
    private final boolean directOnly;
    @JsonProperty("excludeCancelledSearch")
    private final boolean excludeCancelledSearch;
    @JsonProperty("intermodal")
    private final boolean intermodal;
    @JsonProperty("legReplacement")
    private final boolean legReplacement;
    @JsonProperty("language")
    private final String language;
    @JsonProperty("region")
    private final String region;
    @JsonProperty("limit")
    private final int limit;
    @JsonProperty("after")
    private final String after;
    @JsonProperty("before")
    private final String before;
    @JsonProperty("requestGroupId")
    private final String requestGroupId;
    @JsonProperty("journeyConstraints")
    private final Set<RoutingConstraints> journeyConstraints;

    private RouteSearchRequest() {
        // This instance defines the defaults used by `NON_DEFAULT`, so its language is the device
        // locale's language rather than null.
        this((String) null, (String) null, (GeoCoordinates) null, (String) null, (String) null, (String) null, (GeoCoordinates) null, (String) null, (String) null, (String) null, (GeoCoordinates) null, (String) null, (Set) null, 0L, 0L, 0L, 0L, (Set) null, (Integer) null, (Integer) null, (Map) null, (String) null, false, false, false, false, Locale.getDefault().getLanguage(), (String) null, 0, (String) null, (String) null, (String) null, (Set) null);
    }

    public RouteSearchRequest(String fromId, String fromName, GeoCoordinates fromLocation, String fromUicId, String viaId, String viaName, GeoCoordinates viaLocation, String viaUicId, String toId, String toName, GeoCoordinates toLocation, String toUicId, Set modes, long arrivalTime, long departureTime, long returnArrivalTime, long returnDepartureTime, Set mobilityServices, Integer numAdults, Integer numChildren, Map subscriptions, String accessibility, boolean directOnly, boolean excludeCancelledSearch, boolean intermodal, boolean legReplacement, String language, String region, int limit, String after, String before, String requestGroupId, Set journeyConstraints) {
        // Every collection field starts empty, so a null argument below leaves an empty
        // collection, never a null one.
        this.modes = new HashSet<>();
        this.mobilityServices = new HashSet<>();
        this.subscriptions = new ConcurrentHashMap<>();
        // LinkedHashSet keeps the caller's order for the constraints; the other sets do not keep
        // order.
        this.journeyConstraints = new LinkedHashSet<>();
        this.fromId = fromId;
        this.fromName = fromName;
        // A null location gives null for both coordinates, so neither is written.
        this.fromLat = fromLocation == null ? null : fromLocation.getLat();
        this.fromLon = fromLocation == null ? null : fromLocation.getLon();
        this.fromUic = fromUicId;
        this.viaId = viaId;
        this.viaName = viaName;
        this.viaLat = viaLocation == null ? null : viaLocation.getLat();
        this.viaLon = viaLocation == null ? null : viaLocation.getLon();
        this.viaUic = viaUicId;
        this.toId = toId;
        this.toName = toName;
        this.toLat = toLocation == null ? null : toLocation.getLat();
        this.toLon = toLocation == null ? null : toLocation.getLon();
        this.toUic = toUicId;
        if (modes != null) {
            this.modes.addAll(modes);
        }

        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.returnArrivalTime = returnArrivalTime;
        this.returnDepartureTime = returnDepartureTime;
        if (mobilityServices != null) {
            this.mobilityServices.addAll(mobilityServices);
        }

        this.numAdults = numAdults;
        this.numChildren = numChildren;
        if (subscriptions != null) {
            // `ConcurrentHashMap` rejects null keys and values, so any such entry throws
            // `NullPointerException` here.
            this.subscriptions.putAll(subscriptions);
        }

        this.accessibility = accessibility;
        this.directOnly = directOnly;
        this.excludeCancelledSearch = excludeCancelledSearch;
        this.intermodal = intermodal;
        this.legReplacement = legReplacement;
        this.language = language;
        this.region = region;
        this.limit = limit;
        this.after = after;
        this.before = before;
        this.requestGroupId = requestGroupId;
        if (journeyConstraints != null) {
            this.journeyConstraints.addAll(journeyConstraints);
        }

    }

    /**
     * Writes the subscription map as one JSON string, not as a nested object.
     */
    public static final class SubscriptionsSerializer extends StdSerializer {
        private SubscriptionsSerializer() {
            super(TypeFactory.defaultInstance().constructMapType(Map.class, TypeFactory.defaultInstance().constructType(String.class), TypeFactory.defaultInstance().constructCollectionType(Set.class, String.class)));
        }

        @Override
        public final void serialize(Object value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            Map map = (Map) value;
            if (map != null && !map.isEmpty()) {
                // A fresh ObjectMapper is used, so settings of the outer mapper do not apply. For
                // example, {a=[x]} is written as the string "{\"a\":[\"x\"]}".
                generator.writeString((new ObjectMapper()).writeValueAsString(map));
            } else {
                // A null or empty map is written as JSON null.
                generator.writeNull();
            }

        }
    }

    public static class RouteSearchRequestBuilder {
        private final RoutingRequest request;
        private final int defaultLimit;
        private String language;

        public RouteSearchRequestBuilder(RoutingRequest request) {
            this.request = request;
            // Used when the request asks for zero or fewer results.
            this.defaultLimit = 5;
        }

        public final RouteSearchRequestBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public final RouteSearchRequest build() {
            ObjectMapper mapper = new ObjectMapper();
            // Both mode lists are mapped and merged into one set, so a mode that appears in both
            // is kept once.
            Set modes = (Set) Stream.concat(this.request.getModes().stream().map(new TransportModeMapper(mapper, 0)), this.request.getTransportModes().stream().map(new TransportModeMapper(mapper, 1))).collect(Collectors.toSet());
            // Without the wheelchair flag the field stays null and is left out of the JSON.
            String wheelchairAccessibility = this.request.withWheelChairAccessibility() ? "wheelchair" : null;
            String language = this.request.getLanguage() == null ? Locale.getDefault().getLanguage() : this.request.getLanguage();
            // For example, a result limit of -1 or 0 becomes 5, while 3 stays 3.
            int limit = this.request.getResultLimit() <= 0 ? this.defaultLimit : this.request.getResultLimit();
            RouteRequestPoi from = this.request.getFrom();
            RouteRequestPoi via = this.request.getVia();
            RouteRequestPoi to = this.request.getTo();
            // `from` and `to` are dereferenced directly and must be non-null; `via` may be null,
            // which leaves all four via fields null.
            return new RouteSearchRequest(from.getId(), from.getName(), from.getLocation(), from.getUicId(), via == null ? null : via.getId(), via == null ? null : via.getName(), via == null ? null : via.getLocation(), via == null ? null : via.getUicId(), to.getId(), to.getName(), to.getLocation(), to.getUicId(), modes, this.request.getArriveByTimestamp(), this.request.getDepartAfterTimestamp(), this.request.getReturnArriveByTimestamp(), this.request.getReturnDepartAfterTimestamp(), this.request.getMobilityServices(), this.request.getNumAdults(), this.request.getNumChildren(), this.request.getSubscriptions(), wheelchairAccessibility, this.request.useDirectOnly(), this.request.isCancelledExcluded(), this.request.isIntermodal(), this.request.isLegReplacement(), language, this.language, limit, this.request.getAfter(), this.request.getBefore(), this.request.getRequestGroupId(), this.request.getRoutingConstraints());
        }

        private static String serializeMode(ObjectMapper mapper, ModeOfTransport mode) {
            try {
                String json = mapper.writeValueAsString(mode);
                // Strips the first and last characters of the JSON text, so a value serialized as
                // a quoted string yields its bare content.
                return json.substring(1, json.length() - 1);
            } catch (JsonProcessingException e) {
                // A serialization failure yields "UNKNOWN" instead of an exception.
                return "UNKNOWN";
            }
        }

        private static String serializeMode(ObjectMapper mapper, RoutingRequestTransportMode mode) {
            try {
                String json = mapper.writeValueAsString(mode);
                return json.substring(1, json.length() - 1);
            } catch (JsonProcessingException e) {
                return "UNKNOWN";
            }
        }


        public static String serializeMode2(ObjectMapper mapper, RoutingRequestTransportMode mode) {
            return serializeMode(mapper, mode);
        }

        public static String serializeMode2(ObjectMapper mapper, ModeOfTransport mode) {
            return serializeMode(mapper, mode);
        }
    }
}
