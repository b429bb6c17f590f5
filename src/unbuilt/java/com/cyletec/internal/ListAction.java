package com.cyletec.internal;

import java.util.List;

public final class ListAction implements sf.a_2 {
    public final int type;
    public final List items;

    public ListAction(int i, List list) {
        this.type = i;
        this.items = list;
    }

    @Override
    public final void run() {
        // 0 runs checkSize on the list. Any other value runs validateList.
        switch (this.type) {
            case 0:
                GeofenceTracker.checkSize(this.items);
                break;
            default:
                GeofenceTracker.validateList(this.items);
                break;
        }
    }
}
