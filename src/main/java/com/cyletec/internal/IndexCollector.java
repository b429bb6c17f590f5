package com.cyletec.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Adapts an IntConsumer to collectLegNodes. The constructor keeps references to the caller's list,
 * map and arrays, so every accepted value works on those same objects.
 */
public final class IndexCollector implements IntConsumer {
    public final List items;
    public final Map indexMap;
    public final Integer[] boxedValues;
    public final int[] primitiveValues;
    public final List results;

    public IndexCollector(List items, Map indexMap, Integer[] boxedValues, int[] primitiveValues, ArrayList results) {
        this.items = items;
        this.indexMap = indexMap;
        this.boxedValues = boxedValues;
        this.primitiveValues = primitiveValues;
        this.results = results;
    }

    @Override
    public final void accept(int value) {
        JourneyGraphRepositoryImpl.collectLegNodes(this.items, this.indexMap, this.boxedValues, this.primitiveValues, this.results, value);
    }
}
