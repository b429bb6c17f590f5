/*
 * Adapts JourneyGraphRepositoryImpl.visitLeg to IntConsumer so it can run once per index, as from
 * an IntStream. Each accept call passes the same thirteen captured objects plus the current index.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeLeg;

import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

public final class LegVisitor implements IntConsumer {
    public final List items;
    public final Map lookup;
    /**
     * The array fields are final references, but their elements can change. Because the same
     * arrays go to every visitLeg call, values written in one call are seen by the next and by the
     * code that built them.
     */
    public final boolean[] firstFlags;
    public final VibeLeg leg;
    public final Integer[] boxedIndex;
    public final int[] counter;
    public final AfterNodeTrigger[] firstTriggers;
    public final boolean[] secondFlags;
    public final AfterNodeTrigger[] secondTriggers;
    public final List collected;
    public final boolean[] thirdFlags;
    public final LegTracker legTracker;
    public final AfterNodeTrigger[] thirdTriggers;

    public LegVisitor(List items, Map lookup, boolean[] firstFlags, VibeLeg leg, Integer[] boxedIndex, int[] counter,
            AfterNodeTrigger[] firstTriggers, boolean[] secondFlags, AfterNodeTrigger[] secondTriggers, List collected,
            boolean[] thirdFlags, LegTracker legTracker, AfterNodeTrigger[] thirdTriggers) {
        this.items = items;
        this.lookup = lookup;
        this.firstFlags = firstFlags;
        this.leg = leg;
        this.boxedIndex = boxedIndex;
        this.counter = counter;
        this.firstTriggers = firstTriggers;
        this.secondFlags = secondFlags;
        this.secondTriggers = secondTriggers;
        this.collected = collected;
        this.thirdFlags = thirdFlags;
        this.legTracker = legTracker;
        this.thirdTriggers = thirdTriggers;
    }

    @Override
    public final void accept(int currentIndex) {
        // The three boolean arrays and the three trigger arrays share types, so swapping two of
        // them would still compile. The order must match visitLeg's parameters, with currentIndex
        // last.
        JourneyGraphRepositoryImpl.visitLeg(items, lookup, firstFlags, leg, boxedIndex, counter, firstTriggers,
                secondFlags, secondTriggers, collected, thirdFlags, legTracker, thirdTriggers, currentIndex);
    }
}
