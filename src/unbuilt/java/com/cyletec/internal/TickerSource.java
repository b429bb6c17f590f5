package com.cyletec.internal;

import java.util.concurrent.TimeUnit;

public class TickerSource implements DurationProvider {
    private final of.h_2<Long> ticker;

    public TickerSource(LongValueSource longValueSource) {
        // Built once in the constructor, so every getDuration call returns the same stream.
        ticker = longValueSource.getLongValue()
                .h(1L, TimeUnit.SECONDS)
                .i()
                .A(of.a_2.LATEST)
                .w()
                .E();
    }

    @Override
    public final of.h_2<Long> getDuration() {
        return ticker;
    }
}
