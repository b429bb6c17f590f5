/*
 * Holds network connectivity at one instant: whether the internet was reachable and the network
 * type. The timestamp serves as both record id and recorded timestamp through the parent's
 * single-argument constructor. The Builder fills the values through chained setters, and build()
 * checks only the timestamp.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.internal.NetworkType;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ConnectivityRecord extends SensingRecord {
    @JsonProperty("internetAvailable")
    private final boolean internetAvailable;

    @JsonProperty("networkType")
    private final NetworkType networkType;

    private final long timestamp;

    public ConnectivityRecord(long timestamp, boolean internetAvailable, NetworkType networkType) {
        super(timestamp);
        this.timestamp = timestamp;
        this.internetAvailable = internetAvailable;
        this.networkType = networkType;
    }

    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isInternetAvailable() {
        return this.internetAvailable;
    }

    /**
     * Fixed defaults let Jackson create the object before setting the annotated fields.
     */
    private ConnectivityRecord() {
        this(0L, false, NetworkType.NONE);
    }

    public static class Builder {
        private boolean internetAvailable;
        /**
         * Without withNetworkType the record reports NONE, and without withInternetAvailable it
         * reports no internet.
         */
        private NetworkType networkType = NetworkType.NONE;
        /**
         * A value of -1 marks the timestamp as unset; build() accepts any value from 0 up.
         */
        private long timestamp = -1;

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder withNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public final Builder withInternetAvailable(boolean internetAvailable) {
            this.internetAvailable = internetAvailable;
            return this;
        }

        public final ConnectivityRecord build() {
            if (this.timestamp >= 0) {
                return new ConnectivityRecord(this.timestamp, this.internetAvailable, this.networkType);
            }
            throw new IllegalArgumentException("A valid timestamp must be provided");
        }
    }
}
