/*
 * Converts seat reservation lists to and from JSON array text with an injected ObjectMapper, and
 * reports Jackson failures to the ErrorReporter rather than throwing.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeSeatReservation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

/**
 * JSON conversion for seat reservation lists.
 */
public final class SeatReservationJson {
    private final ObjectMapper mapper;
    private final ErrorReporter logger;

    public SeatReservationJson(ObjectMapper mapper, ErrorReporter logger) {
        this.mapper = mapper;
        this.logger = logger;
    }

    /**
     * Converts a list of object into json array string.
     */
    public final String toJson(List<VibeSeatReservation> seatReservation) {
        // Null in gives null out in both directions, so an absent list stays distinct from an
        // empty one written as "[]".
        if (seatReservation == null) {
            return null;
        }
        try {
            return mapper.writeValueAsString(seatReservation);
        } catch (JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(VibeSeatReservation.class).build());
            return null;
        }
    }

    /**
     * Converts json array string into a list of object.
     */
    public final List<VibeSeatReservation> fromJson(String seatReservationJson) {
        if (seatReservationJson == null) {
            return null;
        }
        try {
            // constructCollectionType gives Jackson the element type, which plain List.class would
            // lose to erasure, leaving maps instead of VibeSeatReservation objects.
            return mapper.readValue(
                seatReservationJson,
                TypeFactory.defaultInstance().constructCollectionType(List.class, VibeSeatReservation.class)
            );
        } catch (JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to list of object").setTargetClass(VibeSeatReservation.class).build()
            );
            // Unparseable text yields an empty immutable list after the report, unlike the null
            // returned for null input.
            return Collections.emptyList();
        }
    }
}
