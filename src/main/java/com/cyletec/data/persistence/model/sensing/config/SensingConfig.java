/*
 * Holds the monitoring settings read from JSON: a full MonitoringConfig3, or a config hash with a
 * version code, plus a set of monitor ids. Jackson creates objects through the private no-argument
 * constructor, which starts from MonitoringConfig3.DEFAULT and no monitors, and then fills in the
 * fields found in the JSON. Unknown properties are ignored, and only non-default values are
 * written. Monitors can appear under "monitors" or "monitor", in either of the two shapes that
 * MonitorsDeserializer accepts.
 */
package com.cyletec.data.persistence.model.sensing.config;

import com.cyletec.internal.MonitoringConfig3;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <p>
 * A {@link SensingConfig} describes the monitoring behavior. A full {@link MonitoringConfig3} can be specified
 * or referencing already stored configuration
 * <p>a {@link MonitoringConfig3} identified by hash only.</p>
 * Moreover a set of monitor ids can be provided, indicating the desired Monitor
 * activity as well.
 */
@SuppressWarnings("FieldCanBeLocal")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class SensingConfig {
    
    /**
     * Built the same way as an object Jackson starts from: null hash, version 0, the default
     * MonitoringConfig3 and no monitors.
     */
    public static final SensingConfig DEFAULT = new SensingConfig();
    
    @JsonProperty("config")
    private final MonitoringConfig3 config;
    
    @JsonProperty("monitors")
    @JsonAlias("monitor")
    @JsonDeserialize(using = MonitorsDeserializer.class)
    private final Set<String> monitors = new HashSet<>();
    
    @JsonProperty("configHash")
    private final String configHash;
    
    @JsonProperty("configVersionCode")
    private final int configVersionCode;
    
    public SensingConfig(final String configHash, final int configVersionCode, final MonitoringConfig3 config, final Set<String> monitors) {
        this.configHash = configHash;
        this.configVersionCode = configVersionCode;
        this.config = config;
        this.monitors.addAll(monitors);
    }
    
    private SensingConfig() {
        this(null, 0, MonitoringConfig3.DEFAULT, Collections.emptySet());
    }
    
    public final MonitoringConfig3 getConfig() {
        return config;
    }
    
    public final String getConfigHash() {
        return configHash;
    }
    
    public final int getConfigVersionCode() {
        return configVersionCode;
    }
    
    public final Set<String> getMonitors() {
        // A read-only view of the live set, so callers cannot change it through this getter.
        return Collections.unmodifiableSet(monitors);
    }
    
    /**
     * Accepts the monitors either as a plain array or as an object holding a "monitors" array.
     */
    public static final class MonitorsDeserializer extends StdDeserializer<Set<String>> {
        
        public MonitorsDeserializer() {
            // Declares Set<String> as the handled type, matching the field's declared type.
            super(TypeFactory.defaultInstance().constructCollectionType(Set.class, String.class));
        }
        
        @Override
        public final Set<String> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
            // Examples: ["a","b","a"] gives {a, b}; {"monitors":["x"]} gives {x}; {"other":1} or
            // null gives an empty set, and so does any other token.
            JsonToken token = parser.currentToken();
            if (JsonToken.VALUE_NULL != token) {
                if (JsonToken.START_ARRAY == token) {
                    return Arrays.stream(parser.readValueAs(String[].class)).collect(Collectors.toSet());
                } else if (JsonToken.START_OBJECT == token) {
                    // Reading the whole object as a tree consumes it, so keys other than
                    // "monitors" are skipped along with it.
                    JsonNode node = parser.readValueAsTree();
                    if (node.has("monitors")) {
                        return Arrays.stream(parser.getCodec().treeToValue(node.get("monitors"), String[].class)).collect(Collectors.toSet());
                    }
                }
            }
            return Collections.emptySet();
        }
    }
}
