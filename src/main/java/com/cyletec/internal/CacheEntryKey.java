/*
 * Holds a cache key, its hash and a client configuration as an immutable Jackson-mapped value.
 * Unknown JSON properties are ignored when reading, and null fields are left out when writing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class CacheEntryKey {

    @JsonProperty("key")
    private final String key;

    @JsonProperty("hash")
    private final String hash;

    /**
     * The configuration's own properties are written flat beside key and hash rather than nested
     * under one property.
     */
    @JsonUnwrapped
    private final ClientConfig unwrapped;

    /**
     * Shared instance with all three fields null.
     */
    public static final CacheEntryKey EMPTY = new CacheEntryKey();

    private CacheEntryKey() {
        this(null, null, null);
    }

    public CacheEntryKey(String key,
                         String hash,
                         ClientConfig unwrapped) {
        this.key = key;
        this.hash = hash;
        this.unwrapped = unwrapped;
    }

    public final ClientConfig getUnwrapped() {
        return unwrapped;
    }

    public final String getHash() {
        return hash;
    }

    public final String getKey() {
        return key;
    }
}
