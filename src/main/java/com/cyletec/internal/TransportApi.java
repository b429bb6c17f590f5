package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import com.cyletec.data.api.model.routing.RoutingPoisResponse;

import java.util.Map;

/**
 * HTTP interface for the transport API calls.
 */
public interface TransportApi {

    @POST("v2/journey")
    Single<DataResponse> postJourney(@Body RouteSearchRequest searchRequest);

    /**
     * The tripId argument fills the {tripId} placeholder in the path, so the name in the parameter
     * annotation must match it exactly.
     */
    @GET("v1/transport-trips/{tripId}")
    Single<TransportTripPayload> getTripDetails(@Path("tripId") String tripId, @QueryMap Map<String, String> queryMap);
    @GET("v2/pois")
    Single<RoutingPoisResponse> getPois(@QueryMap Map<String, String> queryMap);

    /**
     * Both departure endpoints remain, each with its own response type, so callers must pick the
     * one whose payload they parse.
     */
    @GET("v2/departures")
    Single<DepartureBoardResponse> getDeparturesV2(@QueryMap Map<String, String> queryMap);
    @GET("v1/departures")
    Single<DepartureListPayload> getDeparturesV1(@QueryMap Map<String, String> queryMap);
    @GET("v1/stops")
    Single<StopList> getStops(@QueryMap Map<String, String> queryMap);

    /**
     * Retrieves a journey wrapper according to the passed parameters
     *
     * @param queryMap the parameters wrapped as a map
     * @return the journey wrapper according to these parameters
     */
    @GET("v1/journey")
    @Deprecated(forRemoval = true)
    Single<JourneyListResponse> getJourneyV1(@QueryMap Map<String, String> queryMap);

}
