/*
 * Holds an optional start and end Instant, read from the JSON fields from and to through
 * InstantDeserializer with other fields ignored, and tests whether an instant falls inside.
 */
package com.cyletec.internal;

import com.cyletec.data.json.InstantDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.Instant;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeRange {
  @JsonDeserialize(using = InstantDeserializer.class)
  @JsonProperty(value = "from")
  private final Instant from;
  @JsonDeserialize(using = InstantDeserializer.class)
  @JsonProperty(value = "to")
  private final Instant to;

  /**
   * Required for deserialization.
   */
  @SuppressWarnings("unused")
  private TimeRange() {
    this(null, null);
  }

  public TimeRange(Instant from, Instant to) {
    this.from = from;
    this.to = to;
  }

  public final Instant getFrom() {
    return this.from;
  }

  public final Instant getTo() {
    return this.to;
  }

  /**
   * Both ends are inclusive and a null end is unbounded. Example: from 10:00 to 11:00 contains
   * 11:00 but not 11:01; with from null it contains every instant up to 11:00.
   */
  public final boolean contains(Instant instant) {
    if (this.from == null || this.from.equals(instant) || this.from.isBefore(instant)) {
      return this.to == null || this.to.equals(instant) || this.to.isAfter(instant);
    }
    return false;
  }
}
