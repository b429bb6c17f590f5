package com.cyletec.internal;

import androidx.room.util.TableInfo.Column;
import java.util.HashMap;
import java.util.HashSet;

public final class SchemaSets {
    /**
     * Puts the entry into the map under str, then returns an empty set with initial capacity i.
     */
    public static HashSet putAndCreateSet(HashMap hashMap, String str, Column schemaEntry, int i) {
        hashMap.put(str, schemaEntry);
        return new HashSet<>(i);
    }
}
