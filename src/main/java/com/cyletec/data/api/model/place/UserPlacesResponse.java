/*
 * Maps the GraphQL reply to a get-user-places query, where the list sits under data.getUserPlaces
 * and the errors list comes from the base class.
 */
package com.cyletec.data.api.model.place;

import com.cyletec.internal.UserPlace3;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Get multiple user places response container class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPlacesResponse extends GraphqlResponse
{
    @JsonProperty("data")
    private final UserPlacesData data = new UserPlacesData();

    private UserPlacesResponse()
    {
        this(0);
    }

    public UserPlacesResponse(final int i)
    {
    }

    /**
     * Returns the list held in the data holder without wrapping it. When the reply has no
     * getUserPlaces member, the initial empty list is returned.
     */
    public final List<UserPlace3> getUserPlaces()
    {
        return this.data.userPlaces;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserPlacesData
    {
        /**
         * Initialised empty so that a missing member gives an empty list instead of null.
         */
        @JsonProperty("getUserPlaces")
        private final List<UserPlace3> userPlaces = new ArrayList<>();

        private UserPlacesData()
        {
            this(0);
        }

        public UserPlacesData(final int i)
        {
        }
    }
}
