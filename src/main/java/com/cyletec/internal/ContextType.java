/*
 * Lists context types, each with a wire name and a version; serialize joins every constant, in
 * declaration order, into one string.
 */
package com.cyletec.internal;

@Deprecated
public enum ContextType {

    TRANSIT_INTENT   ("transitIntent",   1),
    JOURNEY  ("journey",  1),
    BOOKMARK   ("bookmark",   1),
    POI            ("poi",            1),
    TRANSIT_INFO    ("transitInfo",    1);

    private final String value;
    private final int    version;

    ContextType(final String value, final int version) {
        this.value   = value;
        this.version = version;
    }

    public static String serialize() {
        final StringBuilder serialized = new StringBuilder();

        for (ContextType type : values()) {
            // A separator goes only between entries, so the five constants give
            // "transitIntent:1;journey:1;bookmark:1;poi:1;transitInfo:1".
            if (serialized.length() > 0) {
                serialized.append(';');
            }

            serialized.append(type.value);
            serialized.append(':');
            serialized.append(type.version);
        }

        return serialized.toString();
    }
}
