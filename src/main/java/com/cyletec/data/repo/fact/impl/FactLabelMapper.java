package com.cyletec.data.repo.fact.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.TableKind;

import java.time.Instant;
import java.util.List;


/**
 * Function which either loads the facts of a label once their expiry instant has passed, or
 * schedules storing the given facts of that label
 */
public final class FactLabelMapper implements Function {

    public final int sourceIndex;
    public final FactRepository repository;
    public final TableKind factLabel;

    public FactLabelMapper(FactRepository repository, TableKind factLabel, int sourceIndex) {
        this.sourceIndex = sourceIndex;
        this.repository = repository;
        this.factLabel = factLabel;
    }

    @Override
    public final Object apply(Object obj) {
        // Mode 0 expects the stored expiry Instant and may refresh; any other mode expects a fact
        // list and schedules storing it. Wrong input throws ClassCastException.
        switch (sourceIndex) {
            case 0:
                return FactRepository.accessFactsSince(repository, factLabel, (Instant) obj);
            default:
                return FactRepository.accessScheduleFacts(repository, factLabel, (List) obj);
        }
    }
}
