/*
 * Jackson-mapped wrapper exposing a template's details; both JSON properties are required and
 * unknown ones are ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Versioned template details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionedTemplate {
  /**
   * A shared instance with an empty type and CommunityContent.EMPTY as its details.
   */
  public static final VersionedTemplate EMPTY = new VersionedTemplate("", CommunityContent.EMPTY);
  private final CommunityContent details;

  /**
   * A JSON object missing either property fails to deserialize.
   */
  @JsonCreator
  public VersionedTemplate(
      @JsonProperty(value = "templateVersionedType", required = true) final String type,
      @JsonProperty(value = "details", required = true) final CommunityContent details) {
    this.details = details;
  }

  public final CommunityContent getDetails() {
    return this.details;
  }
}
