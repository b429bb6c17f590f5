/*
 * Maps an object to an int by a selector fixed at construction: an Integer's own value, a sequence
 * number or priority read from a domain record, an enum ordinal, or the nanosecond-of-second field
 * of a time value. Each accessor casts its argument, so a value of the wrong type for the current
 * selector throws ClassCastException.
 */
package com.cyletec.data.json;

import com.cyletec.internal.FeedItem2;
import com.cyletec.internal.JourneySegment;
import com.cyletec.internal.LegRecord;
import com.cyletec.model.domain.place.PoiCategory;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.function.ToIntFunction;

/**
 * Extracts an int from an object, depending on the kind given at construction.
 */
public final class IntKeyExtractor implements ToIntFunction {

    /**
     * Selector read by applyAsInt on every call; 0 to 6 pick a specific accessor, and every other
     * value, negatives included, falls through to the ZonedDateTime case.
     */
    public final int kind;

    public IntKeyExtractor(int kind) {
        this.kind = kind;
    }

    /**
     * getNano gives only the fraction of the second, 0 to 999,999,999, so two times a whole second
     * apart produce the same key.
     */
    private int zonedNanos(Object value) {
        return ((ZonedDateTime) value).getNano();
    }

    private int offsetNanos(Object value) {
        return ((OffsetDateTime) value).getNano();
    }

    private int instantNanos(Object value) {
        return ((Instant) value).getNano();
    }

    private int categoryOrdinal(Object value) {
        return ((PoiCategory) value).ordinal();
    }

    private int feedItemPriority(Object value) {
        return ((FeedItem2) value).getPriority();
    }

    private int segmentDuration(Object value) {
        return ((JourneySegment) value).getSequenceNumber();
    }

    private int legSequence(Object value) {
        return ((LegRecord) value).getSequence();
    }

    /**
     * Unboxing a null Integer throws NullPointerException rather than giving 0.
     */
    private int integerValue(Object value) {
        return (Integer) value;
    }

    @Override
    public int applyAsInt(Object value) {
        return switch (kind) {
            case 0 -> integerValue(value);
            case 1 -> legSequence(value);
            case 2 -> segmentDuration(value);
            case 3 -> feedItemPriority(value);
            case 4 -> categoryOrdinal(value);
            case 5 -> instantNanos(value);
            case 6 -> offsetNanos(value);
            default -> zonedNanos(value);
        };
    }
}
