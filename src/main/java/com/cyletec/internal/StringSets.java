package com.cyletec.internal;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StringSets {

    /**
     * Splits a semicolon-separated string into a set.
     *
     * @param data the semicolon-separated string
     * @return a set of strings, empty when the input is null or empty
     */
    public static Set<String> splitToSet(final String data) {

        // Null and empty input give an immutable empty set. Otherwise the set is mutable and
        // duplicates collapse: "a;b;a" gives {a, b}.
        if (data == null || data.isEmpty()) {
            return Collections.emptySet();
        }
        final Set<String> stringSet = new HashSet<>();
        Collections.addAll(stringSet, TextUtils.split(data, ";"));
        return stringSet;
    }
}
