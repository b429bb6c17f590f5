/*
 * Reads a maximum age in milliseconds from an integer resource once, at construction.
 */
package com.cyletec.internal;

import android.content.res.Resources;

import com.cyletec.R;

public class SearchConfig {

    private final long maxAgeMillis;

    public SearchConfig(Resources resources) {
        maxAgeMillis = resources.getInteger(R.integer.cyletec_intent_search_max_age_millis);
    }

    public final long getMaxAgeMillis() {
        return maxAgeMillis;
    }
}
