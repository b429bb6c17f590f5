/*
 * Jackson-serialized place event carrying a place id, an event type, a time trail, a confidence
 * and an attribute map, annotated so only non-default values are written.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A place event.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class PlaceEvent {

	@JsonProperty("placeId")
	private final String placeId;
	@JsonProperty("event")
	private final ArrivalType event;
	@JsonProperty("confidence")
	private final Confidence confidence;

	@JsonProperty("attributes")
	private final Map<String, String> attributes;

	@JsonProperty("timeTrail")
	private final Timestamps timeTrail;

	public PlaceEvent(String placeId, ArrivalType event, Timestamps timeTrail, Confidence confidence) {
		// Always starts as an empty ConcurrentHashMap, because the constructor takes no attributes
		// to fill it.
		this.attributes = new ConcurrentHashMap<>();

		this.placeId = placeId;
		this.event = event;
		this.timeTrail = timeTrail;
		this.confidence = confidence;
	}

}
