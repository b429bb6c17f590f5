/*
 * Immutable Jackson-mapped pair of a BlockReason and a long timestamp, bound to the reason and
 * timestamp JSON properties, with unknown properties skipped.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.command.BlockReason;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockDetails {

    @JsonProperty("reason")
    private final BlockReason reason;
    @JsonProperty("timestamp")
    private final long timestamp;

    /**
     * Jackson's entry point. It starts from SYSTEM_UNSPECIFIED and 0, then sets the final fields
     * reflectively, so properties absent from the JSON keep those values.
     */
    @SuppressWarnings("unused")
    private BlockDetails() {
        this(BlockReason.SYSTEM_UNSPECIFIED, 0);
    }

    public BlockDetails(BlockReason reason, long timestamp) {
        this.reason = reason;
        this.timestamp = timestamp;
    }

    public final BlockReason getReason() {
        return reason;
    }

    public final long getTimestamp() {
        return timestamp;
    }

}
