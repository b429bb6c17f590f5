package com.cyletec.data.config.impl;

import com.cyletec.data.persistence.room.util.TableChangeObserver;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Callbacks of TableChangeObserver: emits the user table names of an observer, or decides whether
 * a change stream over the given tables is retried after an error.
 */
public final class TableCallbacks implements FlowableOnSubscribe<String>, Predicate<Throwable> {

    private final TableChangeObserver observer;
    private final String[] tables;

    public TableCallbacks(TableChangeObserver observer) {
        this.observer = observer;
        this.tables = null;
    }

    public TableCallbacks(String[] tables) {
        this.observer = null;
        this.tables = tables;
    }

    @Override
    public void subscribe(FlowableEmitter<String> emitter) {
        TableChangeObserver.emitTableNamesTo(observer, emitter);
    }

    @Override
    public boolean test(Throwable throwable) {
        return TableChangeObserver.shouldRetry(tables, throwable);
    }
}
