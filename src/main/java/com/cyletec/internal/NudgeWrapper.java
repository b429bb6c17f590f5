/*
 * Jackson holder for one VersionedTemplate read from the "nudge" key, ignoring other keys; EMPTY
 * and the private no-argument constructor fall back to VersionedTemplate.EMPTY rather than null.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NudgeWrapper {

    public static final NudgeWrapper EMPTY = new NudgeWrapper();

    @JsonProperty("nudge")
    private final VersionedTemplate nudge;

    private NudgeWrapper() {
        this(VersionedTemplate.EMPTY);
    }

    public NudgeWrapper(VersionedTemplate nudge) {
        this.nudge = nudge;
    }

    public final VersionedTemplate getNudge() {
        return this.nudge;
    }
}
