/*
 * Converts POI lists to and from JSON array strings with a Jackson ObjectMapper, reporting
 * processing errors to the ActionHandler instead of throwing.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

public final class PoiJsonConverter
{
    private final ObjectMapper mapper;
    private final ActionHandler logger;

    public PoiJsonConverter(ObjectMapper mapper, ActionHandler logger) {
        this.mapper = mapper;
        this.logger = logger;
    }

    public final String toJson(List<Poi> poiList) {
        // Null input maps straight to null without touching the mapper.
        if (poiList == null) {
            return null;
        }

        try {
            String json = mapper.writeValueAsString(poiList);
            return json;
        }
        catch (JsonProcessingException e) {
            // On failure the error is reported with Poi as its target class, and null is returned
            // below.
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(Poi.class).build());
        }

        return null;
    }

    public final List<Poi> fromJson(String json) {
        if (json == null) {
            return null;
        }

        try {
            TypeFactory factory = TypeFactory.defaultInstance();
            // List<Poi> cannot be passed as a Class, so a collection type is built to keep Poi as
            // the element type; plain List.class would not.
            return mapper.readValue(json, factory.constructCollectionType(List.class, Poi.class));
        }
        catch (JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to list of object").setTargetClass(Poi.class).build());
        }

        // Null input gives null, but unparsable JSON gives an empty list once the error is
        // reported.
        return Collections.emptyList();
    }
}
