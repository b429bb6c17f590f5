/*
 * Maps a ZoneId to its id string and back, passing null through unchanged; for example, "UTC"
 * round-trips to an equal zone.
 */
package com.cyletec.internal;

import java.time.ZoneId;

public final class ZoneIdConverter
{
    private ZoneIdConverter() {
    }

    public static String toId(ZoneId pZone) {
        if (pZone == null) {
            return null;
        }
        return pZone.getId();
    }

    public static ZoneId fromId(String pId) {
        if (pId == null) {
            return null;
        }
        // ZoneId.of throws DateTimeException for a malformed or unknown id.
        return ZoneId.of(pId);
    }
}
