/*
 * Value holder for one leg of a journey: an id, a mode of transport, origin and destination places
 * each with their scheduling, transit details, provider data, confidence and a sequence number.
 * The constructor fixes all of these and the getters return them unchanged; only the revision can
 * change afterwards.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.Scheduling;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.place.Poi;

import java.util.Map;

/**
 * A part of a journey from an origin to a destination with a mode of transport.
 */
public class JourneySegment {
	private final String id;
	private final ModeOfTransport modeOfTransport;

	private final Poi origin;
	private final Poi destination;

	private final Scheduling originScheduling;
	private final Scheduling destinationScheduling;

	private final VibeTransitDetails transitDetails;

	/**
	 * The map is stored as given, so changes made through the caller's reference or through the
	 * getter show up here.
	 */
	private final Map<String, String> providerData;

	private final Confidence confidence;
	/**
	 * Set once by the constructor; this class applies no ordering or range check to it.
	 */
	private final int sequenceNumber;

	/**
	 * The constructor does not set it, so it stays 0 until setRevision is called.
	 */
	private int revision;

	public JourneySegment(String id, ModeOfTransport modeOfTransport, Poi origin, Scheduling origScheduling,
			       Poi destination, Scheduling destScheduling, VibeTransitDetails transitDetails,
			       Map<String, String> providerData, Confidence confidence, int sequenceNumber) {
		this.id = id;
		this.modeOfTransport = modeOfTransport;
		this.origin = origin;
		this.originScheduling = origScheduling;
		this.destination = destination;
		this.destinationScheduling = destScheduling;
		this.transitDetails = transitDetails;
		this.providerData = providerData;
		this.confidence = confidence;
		this.sequenceNumber = sequenceNumber;
	}

	public final Poi getDestination() {
		return destination;
	}

	/**
	 * The only mutator; it accepts any int, including negatives, and nothing ties it to
	 * sequenceNumber.
	 */
	public final void setRevision(int revision) {
		this.revision = revision;
	}

	public final Scheduling getDestinationScheduling() {
		return destinationScheduling;
	}

	public final Map<String, String> getProviderData() {
		return providerData;
	}

	public final Confidence getConfidence() {
		return confidence;
	}

	public final Poi getOrigin() {
		return origin;
	}

	public final Scheduling getOriginScheduling() {
		return originScheduling;
	}

	public final int getRevision() {
		return revision;
	}

	public final int getSequenceNumber() {
		return sequenceNumber;
	}

	public final String getId() {
		return id;
	}

	public final VibeTransitDetails getTransitDetails() {
		return transitDetails;
	}

	public final ModeOfTransport getModeOfTransport() {
		return modeOfTransport;
	}
}
