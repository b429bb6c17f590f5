package filters;

import config.LocationSensor;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops its eldest entry once the configured size is exceeded.
public final class LruCache2 extends LinkedHashMap {
    public final LocationSensor config;

    public LruCache2(LocationSensor config, int initialCapacity) {
        // Passing true selects access order, so reads move an entry to the end and the eldest is
        // the least recently used.
        super(initialCapacity, 0.75F, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after each insert; at most one entry goes per put.
        return size() > this.config.maxSize;
    }
}
