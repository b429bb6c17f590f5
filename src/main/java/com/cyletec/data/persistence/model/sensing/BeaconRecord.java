/*
 * Holds one beacon sighting: up to three identifiers, a name, signal strength and transmit power,
 * with the timestamp used as both record id and recorded timestamp. The Builder gathers the
 * values, and build() insists only on the first identifier and a timestamp; everything else may
 * stay null or zero.
 */
package com.cyletec.data.persistence.model.sensing;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BeaconRecord extends SensingRecord {
    @JsonProperty("beaconId1")
    private final String beaconId1;

    @JsonProperty("beaconId2")
    private final String beaconId2;

    @JsonProperty("beaconId3")
    private final String beaconId3;

    @JsonProperty("name")
    private final String name;

    @JsonProperty("rssi")
    private final int rssi;

    @JsonProperty("txPower")
    private final int txPower;

    private final long timestamp;

    public BeaconRecord(long timestamp, String beaconId1, String beaconId2, String beaconId3, String name, int rssi,
            int txPower) {
        super(timestamp);
        this.timestamp = timestamp;
        this.beaconId1 = beaconId1;
        this.beaconId2 = beaconId2;
        this.beaconId3 = beaconId3;
        this.name = name;
        this.rssi = rssi;
        this.txPower = txPower;
    }

    public final String getBeaconId1() {
        return this.beaconId1;
    }

    public final String getBeaconId2() {
        return this.beaconId2;
    }

    public final String getBeaconId3() {
        return this.beaconId3;
    }

    public final String getName() {
        return this.name;
    }

    public final int getRssi() {
        return this.rssi;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getTxPower() {
        return this.txPower;
    }

    /**
     * Fixed defaults give Jackson a no-argument constructor to create the object before it fills
     * the annotated fields.
     */
    private BeaconRecord() {
        this(0L, "", null, null, null, 0, 0);
    }

    public static class Builder {
        /**
         * Only beaconId1 is required; beaconId2, beaconId3 and name may stay null.
         */
        private String beaconId1;
        private String beaconId2;
        private String beaconId3;
        private String name;
        /**
         * rssi and txPower default to 0 and are set together through withRssiAndTxPower.
         */
        private int rssi;
        /**
         * This defaults to -1, so build() rejects a builder whose timestamp was
         * never set.
         */
        private long timestamp = -1L;
        private int txPower;

        public final Builder withBeaconId1(String beaconId1) {
            this.beaconId1 = beaconId1;
            return this;
        }

        /**
         * Unlike the other with-methods, this returns nothing, so it must be called as its own
         * statement rather than in a chain; the same holds for withBeaconId3.
         */
        public final void withBeaconId2(String beaconId2) {
            this.beaconId2 = beaconId2;
        }

        public final void withBeaconId3(String beaconId3) {
            this.beaconId3 = beaconId3;
        }

        public final Builder withName(String name) {
            this.name = name;
            return this;
        }

        public final Builder withRssiAndTxPower(int rssi, int txPower) {
            this.rssi = rssi;
            this.txPower = txPower;
            return this;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final BeaconRecord build() {
            String beaconId1 = this.beaconId1;
            // The identifier check comes first, so a builder with neither an id nor a timestamp
            // reports the missing id; a timestamp of 0 passes.
            if (beaconId1 == null) {
                throw new IllegalArgumentException("At least the first beacon id must be defined");
            } else if (this.timestamp >= 0) {
                return new BeaconRecord(this.timestamp, beaconId1, this.beaconId2, this.beaconId3, this.name, this.rssi,
                        this.txPower);
            } else {
                throw new IllegalArgumentException("Timestamp must be given");
            }
        }
    }
}
