/*
 * Maps the GraphQL reply to an update-user-place call: a data object holding updateUserPlace,
 * exposed by getUpdateUserPlace, next to the errors list from GraphqlResponse.
 */
package com.cyletec.data.api.model.place;

import com.cyletec.internal.UserPlace3;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Update user place response container class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateUserPlaceResponse extends GraphqlResponse
{
    @JsonProperty("data")
    private final UpdateUserPlaceData data = new UpdateUserPlaceData();

    /**
     * Jackson creates instances through this private constructor and then writes the final data
     * field by reflection.
     */
    private UpdateUserPlaceResponse()
    {
        this(0);
    }

    public UpdateUserPlaceResponse(final int i)
    {
    }

    public final UserPlace3 getUpdateUserPlace()
    {
        // Null when the reply's data lacks updateUserPlace, because the field starts null.
        return this.data.updateUserPlace;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UpdateUserPlaceData
    {
        @JsonProperty("updateUserPlace")
        private final UserPlace3 updateUserPlace = null;

        private UpdateUserPlaceData()
        {
            this(0);
        }

        public UpdateUserPlaceData(final int i)
        {
        }
    }
}
