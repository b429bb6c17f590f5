/*
 * Maps the GraphQL reply to a delete-user-place call: a data object with a deleteUserPlace string,
 * next to the errors list inherited from GraphqlResponse.
 */
package com.cyletec.data.api.model.place;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Delete user place response container class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteUserPlaceResponse extends GraphqlResponse
{
    @JsonProperty("data")
    private final DeleteUserPlaceData data = new DeleteUserPlaceData();

    /**
     * Jackson creates instances through this private constructor and then sets the final data
     * field by reflection. Without a data member, the empty holder created here stays in place.
     */
    private DeleteUserPlaceResponse()
    {
        this(0);
    }

    public DeleteUserPlaceResponse(final int i)
    {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DeleteUserPlaceData
    {
        @JsonProperty("deleteUserPlace")
        private final String deleteUserPlace = null;

        private DeleteUserPlaceData()
        {
            this(0);
        }

        public DeleteUserPlaceData(final int i)
        {
        }
    }
}
