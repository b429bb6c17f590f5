package com.cyletec.internal;

import com.cyletec.data.json.LongJsonCodecs;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Modification timestamps of different configuration parts of the config
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModifiedTimestamps {

    /**
     * Both timestamps are read and written through LongJsonCodecs rather than the default long
     * handling. Unknown JSON fields are ignored on read.
     */
    @JsonProperty("transitNodesModified")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long transitNodesModified;

    @JsonProperty("sensingRegionModified")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long sensingRegionModified;

    @SuppressWarnings("unused")
    private ModifiedTimestamps() {
        // Deserialization starts from this no-argument constructor, with both values at zero,
        // before the fields are set from JSON.
        this(0);
    }

    /**
     * Creates a new ModifiedTimestamps instance with both timestamps set to zero.
     *
     * @param ignored not used
     */
    public ModifiedTimestamps(final int ignored) {
        // The argument is ignored; an instance built in code always has both timestamps at zero.
        this.transitNodesModified = 0L;
        this.sensingRegionModified = 0L;
    }

    /**
     * Convenient shortcut to return the modified timestamp for sensing region configuration
     *
     * @return the modified timestamp for sensing region config
     */
    public final long getSensingRegionModified() {
        return sensingRegionModified;
    }

    /**
     * Convenient shortcut to return the modified timestamp for transit node configuration
     *
     * @return the modified timestamp for transit node config
     */
    public final long getTransitNodesModified() {
        return transitNodesModified;
    }
}
