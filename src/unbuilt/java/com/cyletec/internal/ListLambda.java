package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;

/**
 * Completion step of GeofenceTracker's store writes, chosen by kind, with the written list.
 */
public final class ListLambda implements Action {
    public final int kind;
    public final List list;

    public ListLambda(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void run() {
        if (kind == 0) {
            GeofenceTracker.checkListSizeOf(list);
        } else {
            GeofenceTracker.checkCountOf(list);
        }
    }
}
