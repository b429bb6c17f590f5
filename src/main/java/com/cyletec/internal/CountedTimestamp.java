/*
 * Pairs a count with a timestamp, and judges equality and hashing by the timestamp alone.
 */
package com.cyletec.internal;

public class CountedTimestamp {

    private final long timestamp;
    private final int count;

    /**
     * The arguments come in the order count, then timestamp, which is the reverse of the field
     * order.
     */
    public CountedTimestamp(int count, long timestamp) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // The count is ignored here, so (3, 1000) equals (7, 1000) and a HashSet keeps only the
        // first one added.
        return this.timestamp == ((CountedTimestamp) o).timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(this.timestamp).hashCode();
    }
}
