/*
 * Maps the GraphQL reply to a block-user-place call. The data member holds a blockUserPlace entry
 * that getBlockUserPlace reads out, and the errors list comes from the GraphqlResponse base class.
 */
package com.cyletec.data.api.model.place;

import com.cyletec.internal.UserPlace3;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Block user place response container class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockUserPlaceResponse extends GraphqlResponse
{
    @JsonProperty("data")
    private final BlockUserPlaceData data = new BlockUserPlaceData();

    /**
     * Jackson instantiates through this private constructor and then writes the final fields by
     * reflection.
     */
    private BlockUserPlaceResponse()
    {
        this(0);
    }

    public BlockUserPlaceResponse(final int i)
    {
    }

    public final UserPlace3 getBlockUserPlace()
    {
        // Null when the reply carries no blockUserPlace entry, since the field starts null.
        return this.data.blockUserPlace;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BlockUserPlaceData
    {
        @JsonProperty("blockUserPlace")
        private final UserPlace3 blockUserPlace = null;

        private BlockUserPlaceData()
        {
            this(0);
        }

        public BlockUserPlaceData(final int i)
        {
        }
    }
}
