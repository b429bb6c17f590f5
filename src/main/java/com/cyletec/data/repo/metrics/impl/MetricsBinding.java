/*
 * Adapts one object to two create callbacks: as a Completable source it runs a repository's load,
 * and as a Flowable source it forwards a LongValueSource's values.
 */
package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;

import com.cyletec.internal.LongValueSource;



public final class MetricsBinding
        implements FlowableOnSubscribe,
        CompletableOnSubscribe {

    public final Object target;

    public MetricsBinding(Object target) {
        this.target = target;
    }

    /**
     * target must be a MetricsRepository here, or the cast throws ClassCastException.
     */
    @Override
    public final void subscribe(CompletableEmitter emitter) {
        MetricsRepository.callLoad((MetricsRepository) target, emitter);
    }

    /**
     * target must be a LongValueSource here.
     */
    @Override
    public final void subscribe(FlowableEmitter subscriber) {
        MetricsRepository.callBindMetric((LongValueSource) target, subscriber);
    }
}
