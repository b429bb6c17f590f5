/*
 * Checks which table names ResultConsumer passes to LongValueSource.getLongValues for kind 0 and
 * kind 1, and that it forwards the value emitted there into the Flowable it feeds.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The bookmark change streams: kind 0 watches the journey tables, kind 1 the intent tables. */
public class ResultConsumerTest {
    /**
     * Records the key names requested and answers with the single value 7. getLongValue throws, so
     * a consumer using it would fail.
     */
    private List<String> watchedTables(int kind) {
        List<String> tables = new ArrayList<>();
        LongValueSource source = new LongValueSource() {
            @Override
            public Observable<Long> getLongValue() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Observable<Long> getLongValues(String... keyNames) {
                tables.addAll(List.of(keyNames));
                return Observable.just(7L);
            }
        };
        // ResultConsumer serves as the Flowable's source. awaitCount(1) waits for the first value,
        // which must be the 7 passed through; by then the tables were recorded.
        Flowable.create(new ResultConsumer(source, kind), BackpressureStrategy.LATEST).test().awaitCount(1).assertValue(7L);
        return tables;
    }

    @Test
    public void kindZeroWatchesTheJourneyTables() {
        assertEquals(List.of("journey", "journey_bookmark"), watchedTables(0));
    }

    @Test
    public void kindOneWatchesTheIntentTables() {
        assertEquals(List.of("journey_intent", "journey_intent_bookmark"), watchedTables(1));
    }
}
