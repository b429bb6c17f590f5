/*
 * Builds the text of a GraphQL updateUserPlace mutation from a UserPlaceUpdate and passes it to
 * GraphQlArgumentWriter. The argument object is written by hand in GraphQL literal syntax rather
 * than JSON. Keys are unquoted, strings are quoted, missing values become null, and labels become
 * bare tokens. A fixed selection set follows, asking for the updated place's fields, including
 * nested address, detection, block and point-of-interest data.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.command.UserPlaceUpdate;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;


public class UpdateUserPlaceMutation extends GraphQlArgumentWriter {

    public UpdateUserPlaceMutation(ObjectMapper mapper, UserPlaceUpdate userPlaceUpdate) {
        super(new StringBuilder("mutation{updateUserPlace(userPlace:")
            .append(buildUpdateArguments(mapper, userPlaceUpdate))
            .append(")")
            .append("{id lat lon ")
            .append("name address{street streetNumber locality adminAreaLevel1 adminAreaLevel2 ")
            .append("country postalCode} timezone source placeDetectionDetails{radius} ")
            .append("blockDetails{reason timestamp} poi{sourceName sourceId type categories}")
            .append(" labels")
            .append("}}")
            .toString());
    }

    /**
     * The id is quoted while the coordinates are appended as raw numbers; an empty name is sent as
     * null, just like a missing one.
     */
    private static String buildUpdateArguments(ObjectMapper mapper, UserPlaceUpdate userPlaceUpdate) {
        StringBuilder builder = new StringBuilder(100).append("{id:\"");
        builder.append(userPlaceUpdate.getId());
        builder.append("\",lat:");
        builder.append(userPlaceUpdate.getLocation().getLat());
        builder.append(",lon:");
        builder.append(userPlaceUpdate.getLocation().getLon());
        String name = userPlaceUpdate.getName();
        if (name == null || name.length() == 0) {
            builder.append(",name:null");
        } else {
            builder.append(",name:\"");
            // escape so the name stays inside the string literal
            builder.append(name.replace("\\", "\\\\").replace("\"", "\\\""));
            builder.append('"');
        }
        Address address = userPlaceUpdate.getAddress();
        if (address == null) {
            builder.append(",address:null");
        } else {
            builder.append(",address:");
            appendAddress(builder, address);
        }
        builder.append(",poi:");
        appendReference(mapper, builder, userPlaceUpdate.getPoiReference());
        builder.append(",labels:");
        Collection<?> labels = userPlaceUpdate.getLabels();
        if (labels == null || labels.isEmpty()) {
            builder.append("[]");
        } else {
            try {
                // Every double quote is removed from the JSON array so entries become bare GraphQL
                // tokens, for example ["HOME","WORK"] becomes [HOME,WORK]; if serialization fails,
                // the list is sent empty.
                builder.append(mapper.writeValueAsString(labels).replace("\"", ""));
            } catch (JsonProcessingException ignore) {
                builder.append("[]");
            }
        }
        return builder.append('}').toString();
    }

}
