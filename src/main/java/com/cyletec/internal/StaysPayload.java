/*
 * Holds PlaceEvent stays for JSON under "stays". The constructor copies the input into its own
 * list and treats null as empty, and NON_EMPTY then leaves the field out.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serialized list of stays.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class StaysPayload {

  @JsonProperty("stays")
  private final List<PlaceEvent> stays;

  public StaysPayload(final Collection<PlaceEvent> stays) {
    this.stays = new ArrayList<>();
    if(stays != null) {
      this.stays.addAll(stays);
    }
  }
}
