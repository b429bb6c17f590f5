/*
 * Lists attribute keys as enum constants; Jackson reads and writes each one by its constant name.
 */
package com.cyletec.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A known attribute of a refer to position.
 */
@Deprecated(forRemoval = true)
public enum VibeDataModelAttribute {
    BOOKMARK_ORIGIN,
    /**
     * The explicit JSON name is the same as the constant's own name, so it serializes just like
     * the unannotated constants.
     */
    @JsonProperty("BOOKMARK_ID")
    BOOKMARK_ID,
    COACH_ID,
    COACH_NUMBER,
    @Deprecated
    COACH_ZONE,
    GTFS_TRIP_ID,
    HAFAS_ALTERNATIVE_JOURNEY,
    HAFAS_CTX_RECON,
    HAFAS_INDIVIDUAL_CHANGE_TIME_JOURNEY,
    HAFAS_JOURNEY_DETAIL_REF_RESPONSE,
    INDOOR_LAT,
    INDOOR_LEVEL,
    INDOOR_LON,

    INTENT_PAUSED,
    INTENT_SNOOZED_FOR,
    LANGUAGE,
    @Deprecated
    MATCHED_BEACON_ID,
    ROUTING_SERVICE,

    TRAVEL_CLASS,

    LIVETICKER_STATUS,

    SERVICES,

    TRACE_ID,
    PARENT_JOURNEY_ID,

    NUM_STARTING_LEGS_REPLACED,

    OVERTAKEN,

    JOURNEY_FARE_ID,

    ORDER_ID,
    BOOKING_REF,
    TICKET_DELIVERY_METHOD,

    ADVANCE_TICKET,
    RAILCARD,
    SPLIT_TICKET_TRANSITION,
}
