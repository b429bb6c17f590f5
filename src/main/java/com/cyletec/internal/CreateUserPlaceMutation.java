/*
 * Turns a UserPlaceCreate into an inline GraphQL argument object, field by field, and passes the
 * whole mutation string to the GraphQlArgumentWriter constructor.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;

/**
 * GraphQL mutation creating a user place, built as text like {@link UpdateUserPlaceMutation} but
 * without an id (the server assigns it); the selection set returns the created place.
 */
public class CreateUserPlaceMutation extends GraphQlArgumentWriter {
    public CreateUserPlaceMutation(ObjectMapper mapper, UserPlaceCreate place) {
        super("mutation{createUserPlace(userPlace:" + buildArguments(mapper, place) + ")"
                + "{id lat lon name address{street streetNumber locality adminAreaLevel1 adminAreaLevel2 "
                + "country postalCode} timezone source placeDetectionDetails{radius} "
                + "blockDetails{reason timestamp} poi{sourceName sourceId type categories} labels}}");
    }

    private static String buildArguments(ObjectMapper mapper, UserPlaceCreate place) {
        // Coordinates are appended as Java double text, so latitude 48.1 and longitude 11.5 open
        // the object as {lat:48.1,lon:11.5.
        StringBuilder builder = new StringBuilder(100).append("{lat:");
        builder.append(place.getLocation().getLat());
        builder.append(",lon:");
        builder.append(place.getLocation().getLon());
        String name = place.getName();
        // A null or empty name is sent as GraphQL null rather than as an empty string.
        if (name == null || name.length() == 0) {
            builder.append(",name:null");
        } else {
            builder.append(",name:\"");
            // Backslashes are doubled before quotes are escaped, so a name a"b becomes a\"b and
            // the backslash added for the quote is not doubled again.
            builder.append(name.replace("\\", "\\\\").replace("\"", "\\\""));
            builder.append('"');
        }
        Address address = place.getAddress();
        if (address == null) {
            builder.append(",address:null");
        } else {
            builder.append(",address:");
            appendAddress(builder, address);
        }
        builder.append(",poi:");
        appendReference(mapper, builder, place.getPoiReference());
        builder.append(",labels:");
        Collection<?> labels = place.getLabels();
        // Missing labels, an empty collection and a failed serialization all give an empty list.
        if (labels == null || labels.isEmpty()) {
            builder.append("[]");
        } else {
            try {
                // Jackson writes a JSON array and every double quote is then removed, so
                // ["HOME","WORK"] becomes [HOME,WORK], which GraphQL reads as bare enum values.
                builder.append(mapper.writeValueAsString(labels).replace("\"", ""));
            } catch (JsonProcessingException ignore) {
                builder.append("[]");
            }
        }
        return builder.append('}').toString();
    }
}
