/*
 * Jackson model of a sensing configuration: data timestamps, the set of enabled sensors and region
 * monitoring limits. Each keeps its default when the JSON leaves it out, and unknown properties
 * are ignored. Sensors are read from "sensors" or "monitors" by SensorMapDeserializer. It turns an
 * object of name-to-flag pairs into a MonitorConfig holding the names whose flag is true.
 */
package com.cyletec.internal;

import com.cyletec.data.api.model.sensing.RegionMonitoringLimits;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import lombok.Getter;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SensingConfig2 {

    @JsonProperty("data")
    @Getter
    private final ModifiedTimestamps data = new ModifiedTimestamps(0);

    @JsonAlias({"monitors"})
    @JsonDeserialize(using = SensorMapDeserializer.class)
    @JsonProperty("sensors")
    @Getter
    private final MonitorConfig sensors = new MonitorConfig(null);

    @JsonProperty("config")
    @Getter
    private final RegionMonitoringLimits config = RegionMonitoringLimits.DEFAULT;

    /**
     * Jackson creates instances through this constructor and then sets the annotated final fields
     * by reflection, which it allows by default.
     */
    private SensingConfig2() {
        this(0);
    }

    public SensingConfig2(final int ignored) {
    }

    public static final class SensorMapDeserializer extends StdDeserializer<MonitorConfig> {

        public SensorMapDeserializer() {
            super(MonitorConfig.class);
        }

        public static boolean isEnabled(final Map.Entry<String, JsonNode> data) {
            // asBoolean(false) gives false for values it cannot read as true, so
            // {"gps":true,"wifi":false} keeps only gps.
            return data.getValue().asBoolean(false);
        }

        public static MonitorConfig parseSensors(final JsonParser parser) throws IOException {
            final JsonNode node = parser.readValueAsTree();
            // node.size() is the size estimate and 64 is Spliterator.SIZED; the stream is
            // sequential and the resulting set has no order.
            final Set<String> sensors = StreamSupport.stream(Spliterators.spliterator(node.fields(), node.size(), 64),
                            false).filter(SensorMapDeserializer::isEnabled).map(Map.Entry::getKey).collect(
                    Collectors.toSet());
            return new MonitorConfig(sensors);
        }

        @Override
        public final MonitorConfig deserialize(final JsonParser parser,
                final DeserializationContext context) throws IOException {
            return parseSensors(parser);
        }
    }
}
