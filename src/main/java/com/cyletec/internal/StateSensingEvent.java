/*
 * An IssueReport subtype carrying an ACTIVE, INACTIVE or UNKNOWN state, written under the type
 * name STATE. Unknown JSON properties are ignored on read. It is built either directly or through
 * Builder, which fixes the state up front and takes the name from the parent builder.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sensing event that reports a state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("STATE")
public class StateSensingEvent extends IssueReport {

  /**
   * Possible states reported via {@link StateSensingEvent}.
   */
  public enum StateType {
    @JsonProperty("ACTIVE")
    ACTIVE,
    @JsonProperty("INACTIVE")
    INACTIVE,
    /**
     * Unrecognised state strings map to UNKNOWN only when the mapper enables reading unknown enum
     * values as the default.
     */
    @JsonEnumDefaultValue
    @JsonProperty("UNKNOWN")
    UNKNOWN
  }

  public static final class Builder extends IssueReport.Builder<Builder> {
    private final StateType state;

    public Builder(StateType state) {
      this.state = state;
    }

    public final StateSensingEvent build() {
      // name comes from IssueReport.Builder, and state is fixed when the builder is created.
      return new StateSensingEvent(super.name, state);
    }
  }

  @JsonProperty("state")
  private final StateType state;

  /**
   * The no-arg constructor leaves the name null and the state UNKNOWN when the JSON gives no
   * state.
   */
  @SuppressWarnings("unused")
  private StateSensingEvent() {
    this(null, StateType.UNKNOWN);
  }

  public StateSensingEvent(String name, StateType state) {
    // ReportType.STATE matches the STATE type name above.
    super(ReportType.STATE, name);
    this.state = state;
  }
}
