/*
 * A mutable holder that pairs a JourneyBookmarkEntity with a JourneyBuilder; both start null until
 * their setters run, and neither is synchronized.
 */
package com.cyletec.internal;

public class PairHolder {
    private JourneyBookmarkEntity primary;
    private JourneyBuilder secondary;

    public final JourneyBookmarkEntity getPrimary() {
        return primary;
    }

    public final void setPrimary(JourneyBookmarkEntity primary) {
        this.primary = primary;
    }

    public final void setSecondary(JourneyBuilder secondary) {
        this.secondary = secondary;
    }

    public final JourneyBuilder getSecondary() {
        return secondary;
    }
}
