/*
 * Parses a comma-separated string of label names into UserPlaceLabel values through
 * JsonEnumConverter.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.UserPlaceLabel;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class UserPlaceLabelParser {
    private UserPlaceLabelParser() {
    }

    public static List<UserPlaceLabel> parseLabels(String encodedLabels) {
        // Null or empty input gives an empty list without splitting.
        if (encodedLabels == null || encodedLabels.isEmpty()) {
            return Collections.emptyList();
        }
        // Empty pieces, as in "a,,b", are dropped before conversion; surrounding spaces are not
        // trimmed and reach the converter as written.
        return Stream.of(encodedLabels.split(",")).filter(UserPlaceLabelParser::isNotEmpty)
                .map(label -> JsonEnumConverter.fromString(UserPlaceLabel.class, label)).collect(Collectors.toList());
    }

    public static boolean isNotEmpty(String text) {
        return hasLength(text);
    }

    private static boolean hasLength(String text) {
        // Throws NullPointerException on null, but split never yields null elements.
        return text.length() > 0;
    }
}
