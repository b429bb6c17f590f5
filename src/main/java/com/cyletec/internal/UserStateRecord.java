/*
 * Jackson-mapped wrapper around a UserStateInfo that ignores unknown JSON properties and leaves
 * default values out when written.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.context.UserStateInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UserStateRecord {

    @JsonProperty("state")
    private final UserStateInfo state;

    /**
     * Not final and set by no constructor, so it stays null unless it is set reflectively, as
     * Jackson does for annotated fields.
     */
    @Deprecated
    @JsonProperty("activeIntervalEnd")
    private Instant activeIntervalEnd;

    /**
     * Private no-arg constructor that starts the state at IDLE_FALLBACK for instances built
     * reflectively.
     */
    private UserStateRecord() {
        this(UserStateInfo.IDLE_FALLBACK);
    }

    public UserStateRecord(final UserStateInfo state) {
        this.state = state;
    }

    public final UserStateInfo getState() {
        return state;
    }

    @Deprecated
    public final Instant getActiveIntervalEnd() {
        return activeIntervalEnd;
    }
}
