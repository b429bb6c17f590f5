package com.cyletec.internal;

/**
 * GraphQL mutation for blocking a user place with details.
 */
public class BlockUserPlaceMutation extends GraphQlArgumentWriter {

    /**
     * Create a blockUserPlace GraphQL mutation.
     *
     * @param id The identifier of the user place to block.
     * @param blockDetails The block details (reason and timestamp).
     */
    public BlockUserPlaceMutation(final String id, final BlockDetails blockDetails) {
        // The selection set after the arguments fixes which user place fields the response
        // returns, including address, poi and blockDetails.
        super("mutation{blockUserPlace(id: \"" + id + "\",userPlaceBlockDetails:" + formatBlockDetails(blockDetails) + "){id lat lon name address{street streetNumber locality adminAreaLevel1 adminAreaLevel2 country postalCode} timezone source placeDetectionDetails{radius} blockDetails{reason timestamp} poi{sourceName sourceId type categories} labels}}");
    }

    /**
     * Format the BlockDetails as a GraphQL input type.
     *
     * @param blockDetails the block details to format.
     * @return the formatted GraphQL input type string.
     */
    private static String formatBlockDetails(final BlockDetails blockDetails) {
        // The reason is appended unquoted, as a GraphQL enum literal, and the timestamp as a bare
        // number. blockDetails must not be null.
        return "{reason:" + JsonEnumConverter.toJsonString(blockDetails.getReason())
                + ",timestamp:" + blockDetails.getTimestamp() + "}";
    }
}
