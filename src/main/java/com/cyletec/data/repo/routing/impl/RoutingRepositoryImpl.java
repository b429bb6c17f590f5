/*
 * Serves transport data requests by turning domain request objects into calls on TransportApi and
 * mapping the replies with adapter objects. Most fetch methods build a String-to-String query map
 * from the request plus the region label in FeatureSettings, adding a key only when its value is
 * set. fetchRoutingResponse posts a request body instead. Enum values become wire strings by
 * serializing them with the shared ObjectMapper and stripping the quotes. Serialization failures
 * are sent to the error reporter as ParsingErrorException and replaced by a fallback such as
 * "UNKNOWN", null or "all". The static methods at the end expose private helpers to
 * RoutingEnumMapper and RoutingArrayFactory.
 */
package com.cyletec.data.repo.routing.impl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.internal.ActionHandler;
import com.cyletec.internal.ErrorReporter;
import com.cyletec.internal.DataResponse;
import com.cyletec.internal.FeatureSettings;
import com.cyletec.internal.JourneyAlternative2;
import com.cyletec.internal.JourneyListResponse;
import com.cyletec.internal.JourneySearchResponse;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.JsonErrorMapper;
import com.cyletec.internal.ParsingErrorException;
import com.cyletec.internal.RouteSearchRequest;
import com.cyletec.internal.StopList;
import com.cyletec.internal.TransportApi;
import com.cyletec.internal.TransportApi3;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.JourneyAlternative;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeTransportTrip;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Departure;
import com.cyletec.model.domain.routing.DepartureBoard;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.PoiRequest;
import com.cyletec.model.domain.routing.RouteRequestPoi;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.cyletec.model.domain.routing.RoutingRequestTransportMode;
import com.cyletec.model.domain.routing.RoutingResponse;
import com.cyletec.model.domain.routing.Stop;
import com.cyletec.model.domain.routing.StopRequest;
import com.cyletec.model.domain.routing.StopType;
import com.cyletec.model.domain.routing.TransportTripsRequest;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;


public class RoutingRepositoryImpl implements TransportApi3 {
    private final TransportApi api;
    /**
     * The label, when non-null, is sent as the "region" query parameter by the query-based fetch
     * methods.
     */
    private final FeatureSettings regionSettings;
    /**
     * Shared serializer for enum values and the subscriptions map; its JSON string output is what
     * becomes the query values.
     */
    private final ObjectMapper mapper;
    /**
     * Holds the ErrorReporter given to the constructor; each serialization failure is passed to
     * its subscribe method.
     */
    private final ActionHandler errorReporter;

    public RoutingRepositoryImpl(TransportApi api, FeatureSettings regionSettings, ObjectMapper mapper, ErrorReporter errorReporter) {
        this.api = api;
        this.regionSettings = regionSettings;
        this.mapper = mapper;
        this.errorReporter = errorReporter;
    }

    /**
     * Reached from outside through toFutureResultOf. A failure status becomes an IOException whose
     * message is the status code's JSON string.
     */
    private static SingleSource toFutureResult(JourneyListResponse response) {
        // Only OK and ZERO_RESULTS count as success; any other status becomes an error
        switch (response.getStatusCode()) {
            case OK:
            case ZERO_RESULTS:
                return Single.just(response.getJourneys());
            default:
                return Single.error(new IOException(JsonEnumConverter.toJsonString(response.getStatusCode())));
        }
    }

    /**
     * Reached through routingResponseOf from fetchRoutingResponse. It copies each field of the
     * unwrapped search response into the builder and converts every journey nudge into a
     * JourneyAlternative.
     */
    private RoutingResponse toRoutingResponse(DataResponse dataResponse) {
        JourneySearchResponse journeySearchResponse = dataResponse.getData();
        return new RoutingResponse.Builder()
                .addOutboundJourneys(journeySearchResponse.getOutboundJourneys())
                .addReturnJourneys(journeySearchResponse.getReturnJourneys())
                .addJourneyAlternatives(journeySearchResponse.getJourneyNudges().stream().map(RoutingRepositoryImpl::toJourneyAlternative).collect(Collectors.toList()))
                .withSearchId(journeySearchResponse.getSearchId())
                .withSearchExpiry(journeySearchResponse.getSearchExpiry())
                .withFareProvider(journeySearchResponse.getFareProvider())
                .withFareData(journeySearchResponse.getFareData())
                .withPagingContext(journeySearchResponse.getPagingContext())
                .build();
    }

    public static JourneyAlternative buildJourneyAlternative(JourneyAlternative2 journeyAlternative) {
        return toJourneyAlternative(journeyAlternative);
    }

    /**
     * Both mode lists go into one set, so two values that serialize to the same string appear
     * once. For example, a mode and a transport mode both serializing as BUS give just "BUS". The
     * set's iteration order, and so the order in the joined string, is not defined.
     */
    private String modeParams(RoutingRequest routingRequest) {
        return joinStopTypes(
                Stream.concat(
                        routingRequest.getModes().stream().map(i -> modeToJson(i)),
                        routingRequest.getTransportModes().stream().map(i -> transportModeToJson(i))
                ).collect(Collectors.toSet())
        );
    }

    private String transportModeToJson(RoutingRequestTransportMode i) {
        try {
            // Serializing an enum gives a quoted JSON string such as "BUS" with quotes. The
            // substring below assumes at least two characters.
            String value = mapper.writeValueAsString(i);
            // Strip the surrounding JSON string quotes
            return value.substring(1, value.length() - 1);
        } catch (JsonProcessingException e) {
            ParsingErrorException error = JsonErrorMapper.toErrorResult(e, "Error while parsing from object to json string")
                    .setTargetClass(ModeOfTransport.class)
                    .build();
            errorReporter.subscribe(error);
        }
        // Only reached after a serialization failure, which has already been reported.
        return "UNKNOWN";
    }

    /**
     * Elements are joined by commas with no spaces, in the set's iteration order. For example, a
     * set holding A and B yields "A,B". A null or empty set yields "all".
     */
    private static String joinStopTypes(Set<?> stopTypes) {
        if (stopTypes == null || !stopTypes.iterator().hasNext()) {
            return "all";
        }
        final Iterator<?> modeIterator = stopTypes.iterator();
        // The first element is appended without a leading comma, so the loop only needs to prefix
        // the rest.
        StringBuilder sb = (new StringBuilder()).append(modeIterator.next());
        while (modeIterator.hasNext()) {
            sb.append(',').append(modeIterator.next().toString());
        }
        return sb.toString();
    }

    /**
     * Uses the same quote-stripping and "UNKNOWN" fallback as transportModeToJson, applied to
     * ModeOfTransport values.
     */
    private String modeToJson(final ModeOfTransport modeOfTransport) {
        try {
            final String value = mapper.writeValueAsString(modeOfTransport);
            // Strip the surrounding JSON string quotes
            return value.substring(1, value.length() - 1);
        } catch (JsonProcessingException e) {
            ParsingErrorException error = JsonErrorMapper.toErrorResult(e, "Error while parsing from object to json string")
                    .setTargetClass(ModeOfTransport.class)
                    .build();
            errorReporter.subscribe(error);
        }
        return "UNKNOWN";
    }

    /**
     * Wraps the stops in an already-completed Single; reached through toFutureOf.
     */
    private static SingleSource toFuture(StopList list) {
        return (Single.just(list.getStops()));
    }

    /**
     * Builds keys by appending a suffix to the prefix. For example, with prefix "from" and
     * location (1.5, 2.0) it puts fromLat "1.5" and fromLon "2.0". Each null field is skipped
     * because ConcurrentHashMap rejects null values. The point itself must be non-null.
     */
    private static ConcurrentHashMap routePoiParams(RouteRequestPoi routePoi, String prefix) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        String id = routePoi.getId();
        if (id != null) {
            params.put(prefix + "Id", id);
        }

        String name = routePoi.getName();
        if (name != null) {
            params.put(prefix + "Name", name);
        }

        GeoCoordinates location = routePoi.getLocation();
        if (location != null) {
            params.put(prefix + "Lat", Double.toString(location.getLat()));
            params.put(prefix + "Lon", Double.toString(location.getLon()));
        }

        String uicId = routePoi.getUicId();
        if (uicId != null) {
            params.put(prefix + "UIC", uicId);
        }
        return params;
    }

    /**
     * Copies only the journey id and type from the API object into the domain object.
     */
    public static JourneyAlternative toJourneyAlternative(JourneyAlternative2 journeyAlternative) {
        return (new JourneyAlternative(journeyAlternative.getJourneyId(), journeyAlternative.getType()));
    }

    /**
     * Shared by fetchDepartureBoard and fetchDepartures. Optional fields are added only when
     * non-null, since ConcurrentHashMap throws on null values.
     */
    private ConcurrentHashMap departureParams(DeparturesRequest departureRequest) {
        final ConcurrentHashMap params = new ConcurrentHashMap();
        if (this.regionSettings.getLabel() != null) {
            params.put("region", this.regionSettings.getLabel());
        }
        if (departureRequest.getLimit() != null) {
            params.put("limit", departureRequest.getLimit().toString());
        }

        // Language is always sent. Without one in the request, the JVM default locale's language
        // is used, for example "en".
        params.put("language",
                departureRequest.getLanguage() == null ? Locale.getDefault().getLanguage() : departureRequest.getLanguage());

        if (departureRequest.getDepartureId() != null) {
            params.put("fromId", departureRequest.getDepartureId());
        }
        if (departureRequest.getDepartureName() != null) {
            params.put("fromName", departureRequest.getDepartureName());
        }
        if (departureRequest.getDepartAfter() != null) {
            // The departure time is sent as the value's toString form.
            params.put("departureTime", departureRequest.getDepartAfter().toString());
        }
        if (departureRequest.getLocation() != null) {
            params.put("lat", String.valueOf(departureRequest.getLocation().getLat()));
            params.put("lon", String.valueOf(departureRequest.getLocation().getLon()));
        }
        if (departureRequest.getRadius() != null) {
            params.put("radius", departureRequest.getRadius().toString());
        }
        return params;
    }

    @Override
    public final Single<DepartureBoard> fetchDepartureBoard(DeparturesRequest departuresRequest) {
        final TransportApi transportApi = this.api;
        ConcurrentHashMap<String, String> queryMap = this.departureParams(departuresRequest);

        // The service key is only added when there are services, so the "all" fallback in
        // joinStopTypes is never sent here.
        if (departuresRequest.getServices().size() > 0) {
            queryMap.put("service", joinStopTypes(departuresRequest.getServices()));
        }
        return transportApi.getDeparturesV2(queryMap).map(new JourneyDispatcher(29));
    }

    @Override
    public final Single<List<Departure>> fetchDepartures(DeparturesRequest departuresRequest) {
        // Uses the same query as fetchDepartureBoard but without the service filter, and maps the
        // reply with DispatchAdapter(1).
        return this.api.getDeparturesV1(this.departureParams(departuresRequest)).map(new DispatchAdapter(1));
    }

    @Override
    public final Single<RoutingResponse> fetchRoutingResponse(RoutingRequest routingRequest) {
        TransportApi transportApi = this.api;
        RouteSearchRequest routeSearchRequest = new RouteSearchRequest.RouteSearchRequestBuilder(routingRequest).setLanguage(regionSettings.getLabel()).build();
        return transportApi.postJourney(routeSearchRequest).map(response -> routingResponseOf(this, response));
    }

    @Override
    public final Single<List<? extends Poi>> fetchPois(PoiRequest poiRequest) {
        ConcurrentHashMap<String, String> queryMap = new ConcurrentHashMap<>();
        // The bounding box is sent only when both corners are present. The minimums come from the
        // south-west corner and the maximums from the north-east corner. For example, SW (47.1,
        // 8.2) and NE (47.5, 8.7) give minLat 47.1, minLon 8.2, maxLat 47.5, maxLon 8.7.
        if (poiRequest.getBoundingBoxNorthEastCorner() != null && poiRequest.getBoundingBoxSouthWestCorner() != null) {
            queryMap.put("minLat", String.valueOf(poiRequest.getBoundingBoxSouthWestCorner().getLat()));
            queryMap.put("minLon", String.valueOf(poiRequest.getBoundingBoxSouthWestCorner().getLon()));
            queryMap.put("maxLat", String.valueOf(poiRequest.getBoundingBoxNorthEastCorner().getLat()));
            queryMap.put("maxLon", String.valueOf(poiRequest.getBoundingBoxNorthEastCorner().getLon()));
        }
        if (poiRequest.getUserPosition() != null) {
            queryMap.put("userLat", String.valueOf(poiRequest.getUserPosition().getLat()));
            queryMap.put("userLon", String.valueOf(poiRequest.getUserPosition().getLon()));
        }
        if (regionSettings.getLabel() != null) {
            queryMap.put("region", regionSettings.getLabel());
        }
        // Each set filter is sent as a comma-joined list only when non-empty.
        if (poiRequest.getPlaceTypeFilter().size() > 0) {
            queryMap.put("poiType", joinStopTypes(poiRequest.getPlaceTypeFilter()));
        }
        if (poiRequest.getStopFilter().size() > 0) {
            queryMap.put("stopType", joinStopTypes(poiRequest.getStopFilter()));
        }
        if (poiRequest.getLimit() != null) {
            queryMap.put("limit", poiRequest.getLimit().toString());
        }
        if (poiRequest.getMobilityServices().size() > 0) {
            queryMap.put("mobilityService", joinStopTypes(poiRequest.getMobilityServices()));
        }
        if (poiRequest.getMotStopFilters().size() > 0) {
            // The mode-to-stop-type map is sent as a JSON object string built by modeMapToJson.
            queryMap.put("stopFilter", modeMapToJson(poiRequest.getMotStopFilters()));
        }
        if (poiRequest.getQuery() != null) {
            queryMap.put("query", poiRequest.getQuery());
        }
        // The POI reply is mapped by JourneyDispatcher(27).
        return this.api.getPois(queryMap).map(new JourneyDispatcher(27));
    }

    @Deprecated(forRemoval = true)
    @Override
    public final Single<List<VibeJourney>> fetchJourneys(RoutingRequest routingRequest) {
        TransportApi transportApi = this.api;
        ConcurrentHashMap<String, String> queryMap = new ConcurrentHashMap<>();
        if (this.regionSettings.getLabel() != null) {
            queryMap.put("region", this.regionSettings.getLabel());
        }
        // A limit of zero or less means unset and becomes 5; for example 0 gives "5" and 12 gives
        // "12".
        queryMap.put("limit", Integer.toString(routingRequest.getResultLimit() <= 0 ? 5 : routingRequest.getResultLimit()));
        queryMap.put("language",
                routingRequest.getLanguage() == null ? Locale.getDefault().getLanguage() : routingRequest.getLanguage());
        // The from, to and via keys are merged into the query with distinct prefixes, so they
        // cannot overwrite each other.
        queryMap.putAll(routePoiParams(routingRequest.getFrom(), "from"));
        queryMap.putAll(routePoiParams(routingRequest.getTo(), "to"));


        if (routingRequest.getVia() != null) {
            queryMap.putAll(routePoiParams(routingRequest.getVia(), "via"));
        }
        if (routingRequest.useDirectOnly()) {
            queryMap.put("directOnly", Boolean.TRUE.toString());
        }
        // The mode key is added only when at least one of the two mode lists has entries.
        if (!routingRequest.getModes().isEmpty() || !routingRequest.getTransportModes().isEmpty()) {
            queryMap.put("mode", modeParams(routingRequest));
        }
        if (routingRequest.isCancelledExcluded()) {
            queryMap.put("excludeCancelled", Boolean.TRUE.toString());
        }
        // A timestamp of 0 or below counts as unset and is left out; the same holds for the other
        // timestamp keys below.
        if (routingRequest.getArriveByTimestamp() > 0L) {
            queryMap.put("arrivalTime", Long.toString(routingRequest.getArriveByTimestamp()));
        }
        if (routingRequest.getDepartAfterTimestamp() > 0L) {
            queryMap.put("departureTime", Long.toString(routingRequest.getDepartAfterTimestamp()));
        }
        if (routingRequest.withWheelChairAccessibility()) {
            queryMap.put("accessibility", "wheelchair");
        }
        if (routingRequest.getMobilityServices().size() > 0) {
            queryMap.put("mobilityService", joinStopTypes(routingRequest.getMobilityServices()));
        }
        if (routingRequest.isLegReplacement()) {
            queryMap.put("legReplacement", Boolean.TRUE.toString());
        }
        if (routingRequest.isIntermodal()) {
            queryMap.put("intermodal", Boolean.TRUE.toString());
        }
        if (routingRequest.getNumAdults() != null) {
            queryMap.put("numAdults", routingRequest.getNumAdults().toString());
        }
        if (routingRequest.getNumChildren() != null) {
            queryMap.put("numChildren", routingRequest.getNumChildren().toString());
        }

        // The subscriptions map is sent as its Jackson JSON string. A failure is reported and
        // "all" is sent instead.
        if (!routingRequest.getSubscriptions().isEmpty()) {
            Map<String, Set<String>> subscriptions = routingRequest.getSubscriptions();
            // Falls back to "all" when serialization fails or yields nothing
            String subscriptionsJson = "all";
            try {
                String json = mapper.writeValueAsString(subscriptions);
                if (!json.isEmpty()) {
                    subscriptionsJson = json;
                }
            } catch (JsonProcessingException e) {
                ParsingErrorException error = JsonErrorMapper.toErrorResult(e, "Error while parsing from object to json string")
                        .setTargetClass(Map.class)
                        .build();
                errorReporter.subscribe(error);
            }
            queryMap.put("subscriptions", subscriptionsJson);
        }
        if (routingRequest.getReturnArriveByTimestamp() > 0L) {
            queryMap.put("returnArrivalTime", Long.toString(routingRequest.getReturnArriveByTimestamp()));
        }
        if (routingRequest.getReturnDepartAfterTimestamp() > 0L) {
            queryMap.put("returnDepartureTime", Long.toString(routingRequest.getReturnDepartAfterTimestamp()));
        }
        if (routingRequest.getBefore() != null) {
            queryMap.put("before", routingRequest.getBefore());
        }
        if (routingRequest.getAfter() != null) {
            queryMap.put("after", routingRequest.getAfter());
        }
        if (routingRequest.getRequestGroupId() != null) {
            queryMap.put("requestGroupId", routingRequest.getRequestGroupId());
        }
        // flatMap lets the reply handler return a failing Single, so an error status can end the
        // stream as an error.
        Single<List<VibeJourney>> result = transportApi.getJourneyV1(queryMap).flatMap(new JourneyDispatcher(28));
        return result;
    }

    @Override
    public final Single<List<Stop>> fetchStops(StopRequest stopRequest) {
        final var transportApi = this.api;
        ConcurrentHashMap<String, String> queryMap = new ConcurrentHashMap<>();
        if (this.regionSettings.getLabel() != null) {
            queryMap.put("region", this.regionSettings.getLabel());
        }
        if (stopRequest.getLimit() != null) {
            queryMap.put("limit", stopRequest.getLimit().toString());
        }
        final GeoCoordinates location = stopRequest.getNearBy();
        if (location != null) {
            queryMap.put("nearbyLat", Double.toString(location.getLat()));
            queryMap.put("nearbyLon", Double.toString(location.getLon()));
        }
        if (stopRequest.getQuery() != null) {
            queryMap.put("query", stopRequest.getQuery());
        }
        return transportApi.getStops(queryMap).flatMap(new DispatchAdapter(0));
    }

    /**
     * Public bridge to the private status check, for callers outside this class.
     */
    public static SingleSource toFutureResultOf(JourneyListResponse response) {
        return toFutureResult(response);
    }

    /**
     * Writes one field of the object modeMapToJson has open. The field name is the mode's JSON
     * string with quotes removed, or "DEFAULT" when the map key is null. The value is an array of
     * stop-type strings. Stop types that fail to serialize come back as null and are dropped, so
     * the array can be shorter than the set.
     */
    private void writeModeEntry(JsonGenerator generator,
                                ModeOfTransport mode,
                                Set<StopType> stopTypes) {
        try {
            String jsonMode = mode == null ? "DEFAULT" : mapper.writeValueAsString(mode).replace("\"", "");
            generator.writeFieldName(jsonMode);
            String[] array = stopTypes.stream()
                    .map(this::stopTypeToJson)
                    .filter(Objects::nonNull)
                    .toArray(String[]::new);
            generator.writeArray(array, 0, array.length);
        } catch (IOException e) {
            // Generator write errors are IOException rather than JsonProcessingException, so the
            // error is built directly from the exception.
            ParsingErrorException error = ((ParsingErrorException.ParsingErrorBuilder) new ParsingErrorException.ParsingErrorBuilder(e).setMessage("Error while parsing from object to json string"))
                    .setTargetClass(ModeOfTransport.class)
                    .build();
            errorReporter.subscribe(error);
        }
    }

    /**
     * Produces an object mapping each mode to its stop types. For example, a mode serializing as
     * BUS with one stop type serializing as PLATFORM gives {"BUS":["PLATFORM"]}. A null or empty
     * map, or any stream failure, yields "all".
     */
    private String modeMapToJson(final Map<ModeOfTransport, Set<StopType>> map) {
        if (map == null || map.isEmpty()) {
            return "all";
        }
        try (ByteArrayOutputStream jsonStream = new ByteArrayOutputStream()) {
            JsonGenerator generator = new JsonFactory().createGenerator(jsonStream, JsonEncoding.UTF8);
            generator.writeStartObject();
            map.forEach((mode, stopTypes) -> writeModeEntry(generator, mode, stopTypes));
            generator.writeEndObject();
            // The generator is closed before reading the stream, so its buffered output is flushed
            // into the bytes.
            generator.close();
            // The bytes are decoded as UTF-8 to match the encoding the generator was created with.
            return jsonStream.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "all";
        }
    }

    /**
     * Every quote character is removed, not just the outer pair. On failure it reports the error
     * and returns null, which writeModeEntry filters out.
     */
    private String stopTypeToJson(final StopType stopType) {
        try {
            String json = mapper.writeValueAsString(stopType).replace("\"", "");
            return json;
        } catch (JsonProcessingException e) {
            ParsingErrorException error = JsonErrorMapper.toErrorResult(e, "Error while parsing from object to json string")
                    .setTargetClass(StopType.class)
                    .build();
            errorReporter.subscribe(error);
        }
        return null;
    }

    @Override
    public final Single<VibeTransportTrip> fetchTransportTrips(TransportTripsRequest transportTripsRequest) {
        ConcurrentHashMap<String, String> queryMap = new ConcurrentHashMap<>();
        if (this.regionSettings.getLabel() != null) {
            queryMap.put("region", this.regionSettings.getLabel());
        }

        queryMap.put("language",
                transportTripsRequest.getLanguage() == null ? Locale.getDefault().getLanguage() : transportTripsRequest.getLanguage());

        if (transportTripsRequest.getTripTime() != null) {
            queryMap.put("tripTime", transportTripsRequest.getTripTime().toString());
        }
        return this.api.getTripDetails(transportTripsRequest.getTripId(), queryMap).map(new DispatchAdapter(2));
    }

    /**
     * Reached through createStringArray.
     */
    private static String[] newStringArray(int n) {
        return new String[n];
    }

    /**
     * Static bridge that lets RoutingEnumMapper kind 1 call the private converter on a given
     * repository.
     */
    public static String transportToJson(RoutingRepositoryImpl repo, ModeOfTransport modeOfTransport) {
        return repo.modeToJson(modeOfTransport);
    }

    public static SingleSource toFutureOf(StopList list) {
        return toFuture(list);
    }

    /**
     * Static bridge to the private response conversion, used by the lambda in
     * fetchRoutingResponse.
     */
    public static RoutingResponse routingResponseOf(RoutingRepositoryImpl repo, DataResponse dataResponse) {
        return repo.toRoutingResponse(dataResponse);
    }

    /**
     * Static bridge used by RoutingEnumMapper for kinds other than 0 and 1.
     */
    public static String transportModeJsonOf(RoutingRepositoryImpl repo, RoutingRequestTransportMode mode) {
        return repo.transportModeToJson(mode);
    }

    /**
     * Static bridge used by RoutingEnumMapper kind 0; it can return null when serialization fails.
     */
    public static String stopTypeJsonOf(RoutingRepositoryImpl repo, StopType stopType) {
        return repo.stopTypeToJson(stopType);
    }

    /**
     * Used by RoutingArrayFactory kind 0.
     */
    public static String[] createStringArray(int n) {
        return newStringArray(n);
    }
}
