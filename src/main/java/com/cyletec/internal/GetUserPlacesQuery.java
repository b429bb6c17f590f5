/*
 * Holds one fixed GraphQL query for every user place with its coordinates, name, address,
 * timezone, source, detection radius, block details, POI data and labels, handed to the superclass
 * constructor.
 */
package com.cyletec.internal;

public final class GetUserPlacesQuery extends GraphQlArgumentWriter {
    /**
     * Shared instance; the query holds no state.
     */
    public static final GetUserPlacesQuery INSTANCE = new GetUserPlacesQuery();

    private GetUserPlacesQuery() {
        super("query{getUserPlaces{id lat lon name address{street streetNumber locality adminAreaLevel1 adminAreaLevel2 country postalCode} timezone source placeDetectionDetails{radius} blockDetails{reason timestamp} poi{sourceName sourceId type categories} labels}}");
    }
}
