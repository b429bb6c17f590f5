package com.cyletec.internal;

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
     * All five calls share the "graphql" path. Each operation is determined by the request object
     * it sends, for example BlockUserPlaceMutation for fetchPlaceDetails.
     */
    @jm.o_2("graphql")
    of.a0_2<BlockUserPlaceResponse> fetchPlaceDetails(@jm.a_2 BlockUserPlaceMutation request);

    @jm.o_2("graphql")
    of.a0_2<DeleteUserPlaceResponse> fetchPlaceSearch(@jm.a_2 DeleteUserPlaceQuery request);

    @jm.o_2("graphql")
    of.a0_2<UserPlacesResponse> fetchPlaceNearby(@jm.a_2 GetUserPlacesQuery request);

    @jm.o_2("graphql")
    of.a0_2<NewUserPlaceResponse> fetchPlaceById(@jm.a_2 CreateUserPlaceMutation request);

    @jm.o_2("graphql")
    of.a0_2<UpdateUserPlaceResponse> fetchPlaceSuggestions(@jm.a_2 UpdateUserPlaceMutation request);
}
