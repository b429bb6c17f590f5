/*
 * Runs a no-argument action once when a pan gesture starts and does nothing else. onMove returns
 * false, so the map still pans itself; onMoveEnd only checks its argument.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.maps.plugin.gestures.OnMoveListener;


import kotlin.jvm.functions.Function0;

public final class MoveGestureListener implements OnMoveListener {
    public final Function0 onMoveBeginAction;

    public MoveGestureListener(Function0 onMoveBeginAction) {
        super();
        this.onMoveBeginAction = onMoveBeginAction;
    }

    @Override
    public final boolean onMove(MoveGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // Returning true here would make the map skip its own camera movement for this drag, so
        // false keeps panning working.
        return false;
    }

    @Override
    public final void onMoveBegin(MoveGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        (this.onMoveBeginAction).invoke();
    }

    @Override
    public final void onMoveEnd(MoveGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
    }
}
