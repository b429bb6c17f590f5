/*
 * Holds the state of one named sensor at a timestamp, with an optional reason; the timestamp also
 * serves as the record id. The nested Converters write its ServiceState to JSON as a boolean and
 * read it back from one. The Builder takes the sensor name and derives the state from withActive
 * or withErrorReason. build() requires a reason for the error state and a timestamp.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.internal.ServiceState;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import java.io.IOException;

/**
 * NON_NULL leaves out a null reason or a null state when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SensorStateRecord extends SensingRecord {
    @JsonProperty("active")
    @JsonDeserialize(using = Converters.Deserializer.class)
    @JsonSerialize(using = Converters.Serializer.class)
    private final ServiceState active;
    @JsonProperty("reason")
    private final String reason;
    @JsonProperty("sensor")
    private final String sensor;
    private final long timestamp;

    /** Maps a {@link ServiceState} to and from a JSON boolean (enabled or not). */
    public static class Converters {
        private Converters() {
        }

        public static class Deserializer extends StdDeserializer {
            public Deserializer() {
                super(ServiceState.class);
            }

            /**
             * A JSON null or false gives DISABLED and true gives ENABLED, so reading never yields
             * ERROR.
             */
            @Override
            public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                if (p.currentToken() == JsonToken.VALUE_NULL) {
                    return ServiceState.DISABLED;
                }
                if (p.readValueAs(Boolean.class).booleanValue()) {
                    return ServiceState.ENABLED;
                }
                return ServiceState.DISABLED;
            }

            /**
             * Jackson uses this when the property is JSON null, so a null there also becomes
             * DISABLED.
             */
            @Override
            public Object getNullValue(DeserializationContext ctxt) {
                return ServiceState.DISABLED;
            }
        }

        public static class Serializer extends StdSerializer {
            public Serializer() {
                super(ServiceState.class);
            }

            @Override
            public final void serialize(Object value, JsonGenerator gen, SerializerProvider provider)
                    throws IOException {
                // Only ENABLED writes true; DISABLED and ERROR both write false, so an ERROR state
                // reads back as DISABLED.
                gen.writeBoolean(ServiceState.ENABLED == ((ServiceState) value));
            }
        }
    }

    public SensorStateRecord(long timestamp, String sensor, ServiceState active, String reason) {
        super(timestamp);
        this.timestamp = timestamp;
        this.sensor = sensor;
        this.active = active;
        this.reason = reason;
    }

    public final String getSensor() {
        return this.sensor;
    }

    public final String getReason() {
        return this.reason;
    }

    public final ServiceState getActive() {
        return this.active;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Fixed defaults with DISABLED let Jackson create the object before setting the annotated
     * fields.
     */
    private SensorStateRecord() {
        this(0L, "", ServiceState.DISABLED, "");
    }

    public static class Builder {
        private String reason;
        private final String sensor;
        /**
         * Stays null unless withActive or withErrorReason is called, and build() does not require
         * it, so a record can have no state.
         */
        private ServiceState state;
        private long timestamp = -1;

        public Builder(String sensor) {
            this.sensor = sensor;
        }

        /**
         * Overwrites any earlier ERROR from withErrorReason but keeps its reason, so the order of
         * these calls decides the final state; withErrorReason("x") followed by withActive(true)
         * gives ENABLED with reason "x".
         */
        public final Builder withActive(boolean active) {
            this.state = active ? ServiceState.ENABLED : ServiceState.DISABLED;
            return this;
        }

        public final Builder withErrorReason(String reason) {
            this.state = ServiceState.ERROR;
            this.reason = reason;
            return this;
        }

        /**
         * Sets only the reason, leaving the state as it was.
         */
        public final Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final SensorStateRecord build() {
            // The error check runs first, so an ERROR state with a null reason is reported even
            // when the timestamp is also missing.
            if (ServiceState.ERROR == this.state && this.reason == null) {
                throw new IllegalArgumentException("State cannot be error without a reason");
            } else if (this.timestamp >= 0) {
                return new SensorStateRecord(this.timestamp, this.sensor, this.state, this.reason);
            } else {
                throw new IllegalArgumentException("Timestamp must be provided");
            }
        }
    }
}
