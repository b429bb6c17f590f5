/*
 * Action that passes its list to GeofenceTracker when run: type 0 calls checkListSize and any
 * other value calls checkCount. The list is held by reference, so changes made before run are
 * seen.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import java.util.List;

public final class ListAction implements Action {
    public final int type;
    public final List items;

    public ListAction(int i, List list) {
        this.type = i;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GeofenceTracker.checkListSize(this.items);
                break;
            default:
                GeofenceTracker.checkCount(this.items);
                break;
        }
    }
}
