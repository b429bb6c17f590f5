/*
 * Pairs an IssueReport with an Instant. @JsonUnwrapped writes the report's properties directly
 * into the same JSON object as timestamp, which InstantSerializer writes.
 */
package com.cyletec.internal;

import com.cyletec.data.json.InstantSerializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;

public class TimedSensingEvent {
  @JsonUnwrapped
  private final IssueReport event;

  @JsonProperty("timestamp")
  @JsonSerialize(using = InstantSerializer.class)
  private final Instant timestamp;

  @SuppressWarnings("unused")
  private TimedSensingEvent() {
    // Fills the fields with a report built by ApiError.UnclassifiedErrorBuilder and with
    // Instant.EPOCH. The cast turns name(...)'s result back into that builder before build().
    this(
        ((ApiError.UnclassifiedErrorBuilder) new ApiError.UnclassifiedErrorBuilder("Unexpected error", null)
            .name("Failure to deserialize metric"))
            .build(),
        Instant.EPOCH);
  }

  public TimedSensingEvent(IssueReport event, Instant timestamp) {
    this.event = event;
    this.timestamp = timestamp;
  }
}
