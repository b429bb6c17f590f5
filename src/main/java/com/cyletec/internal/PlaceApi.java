/*
 * Retrofit contract whose five calls each POST their body to the relative path graphql and deliver
 * the decoded reply as a Single.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.cyletec.data.api.model.place.BlockUserPlaceResponse;
import com.cyletec.data.api.model.place.DeleteUserPlaceResponse;
import com.cyletec.data.api.model.place.NewUserPlaceResponse;
import com.cyletec.data.api.model.place.UpdateUserPlaceResponse;
import com.cyletec.data.api.model.place.UserPlacesResponse;

/**
 * API for Place Calls
 */
public interface PlaceApi {

    /**
     * The request and response types, not the method names, tell which operation runs: this one
     * sends a BlockUserPlaceMutation and reads a BlockUserPlaceResponse.
     */
    @POST("graphql")
    Single<BlockUserPlaceResponse> fetchPlaceDetails(@Body BlockUserPlaceMutation request);

    @POST("graphql")
    Single<DeleteUserPlaceResponse> fetchPlaceSearch(@Body DeleteUserPlaceQuery request);

    @POST("graphql")
    Single<UserPlacesResponse> fetchPlaceNearby(@Body GetUserPlacesQuery request);

    @POST("graphql")
    Single<NewUserPlaceResponse> fetchPlaceById(@Body CreateUserPlaceMutation request);

    @POST("graphql")
    Single<UpdateUserPlaceResponse> fetchPlaceSuggestions(@Body UpdateUserPlaceMutation request);
}
