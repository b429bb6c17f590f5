/*
 * Deprecated list of features, each holding a wire label and a version, which toFlagString joins
 * into one string.
 */
package com.cyletec.internal;

@Deprecated
public enum FeatureType {
    BASIC("basic", 1),
    NUDGE("nudge", 1),
    STYLING("styling", 1),
    TRANSIT_GUIDANCE("transitGuidance", 1);

    private final String label;
    private final int version;

    private FeatureType(String label, int version) {
        this.label = label;
        this.version = version;
    }

    /**
     * Emits label:version pairs in declaration order, giving
     * basic:1;nudge:1;styling:1;transitGuidance:1. The builder-length check places a semicolon
     * before every pair except the first.
     */
    public static String toFlagString() {
        StringBuilder builder = new StringBuilder();
        FeatureType[] values = values();
        int length = values.length;
        int i = 0;

        while(i < length) {
            FeatureType feature = values[i];
            if(builder.length() > 0) {
                builder.append(';');
            }

            builder.append(feature.label);
            builder.append(':');
            builder.append(feature.version);
            ++i;
        }

        return builder.toString();
    }
}
