/*
 * Holds the per-type encoder tables for JSON output. objectEncoders holds types written as JSON
 * objects, valueEncoders holds types written as single values, and a fallback covers everything
 * else. String, Boolean and Date start as value encoders, and registerEncoder moves a class into
 * the object table, so each registration keeps a class in one table.
 */
package json.encoding;

import config.EncoderConfig;

import encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class JsonEncoderConfig implements EncoderConfig {
    public static final MapEntryEncoder MAP_ENTRY_ENCODER;
    public static final PrimitiveValueEncoder STRING_ENCODER;
    public static final PrimitiveValueEncoder BOOLEAN_ENCODER;
    public static final DateEncoder DATE_ENCODER;
    public final HashMap valueEncoders;
    public final HashMap objectEncoders;
    /**
     * MapEntryEncoder kind 0, which throws an EncodingException naming the unencodable type.
     */
    public final MapEntryEncoder fallbackEncoder;
    public boolean ignoreNullValues;

    static {
        MAP_ENTRY_ENCODER = new MapEntryEncoder(0);
        STRING_ENCODER = new PrimitiveValueEncoder(0);
        BOOLEAN_ENCODER = new PrimitiveValueEncoder(1);
        DATE_ENCODER = new DateEncoder();
    }

    public JsonEncoderConfig() {
        super();
        HashMap hashMap = new HashMap();
        this.objectEncoders = hashMap;
        HashMap hashMap2 = new HashMap();
        this.valueEncoders = hashMap2;
        MapEntryEncoder mapEntryEncoder = JsonEncoderConfig.MAP_ENTRY_ENCODER;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNullValues = false;
        hashMap2.put(String.class, JsonEncoderConfig.STRING_ENCODER);
        // Mirrors the rule in registerEncoder: a class put in one table is removed from the other.
        // On these fresh maps the removals find nothing.
        hashMap.remove(String.class);
        hashMap2.put(Boolean.class, JsonEncoderConfig.BOOLEAN_ENCODER);
        hashMap.remove(Boolean.class);
        hashMap2.put(Date.class, JsonEncoderConfig.DATE_ENCODER);
        hashMap.remove(Date.class);
    }

    /**
     * A later registration for the same class replaces the earlier one. Registering Date here
     * moves it out of valueEncoders, so Dates are then written as objects. Returns this for
     * chaining.
     */
    public final EncoderConfig registerEncoder(Class clazz, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(clazz, objectEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }
}
