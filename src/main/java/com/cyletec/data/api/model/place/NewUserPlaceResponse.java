/*
 * Maps the GraphQL reply to a new-user-place call: a data object holding newUserPlace, exposed by
 * getNewUserPlace, next to the inherited errors list.
 */
package com.cyletec.data.api.model.place;

import com.cyletec.internal.UserPlace3;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * New user place response container class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewUserPlaceResponse extends GraphqlResponse
{
    @JsonProperty("data")
    private final NewUserPlaceData data = new NewUserPlaceData();

    /**
     * Jackson creates instances through this private constructor and then sets the final data
     * field by reflection.
     */
    private NewUserPlaceResponse()
    {
        this(0);
    }

    public NewUserPlaceResponse(final int i)
    {
    }

    /**
     * Null when the reply's data has no newUserPlace member, since the field keeps its initial
     * null.
     */
    public final UserPlace3 getNewUserPlace()
    {
        return this.data.newUserPlace;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NewUserPlaceData
    {
        @JsonProperty("newUserPlace")
        private final UserPlace3 newUserPlace = null;

        private NewUserPlaceData()
        {
            this(0);
        }

        public NewUserPlaceData(final int i)
        {
        }
    }
}
