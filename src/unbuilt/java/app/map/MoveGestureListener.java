package app.map;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.maps.plugin.gestures.OnMoveListener;

import app.ticket.TicketScreens;

import kotlin.jvm.functions.Function0;

/**
 * Runs the supplied action each time a map drag begins. Move and end events only check their
 * argument.
 */
public final class MoveGestureListener implements OnMoveListener {
    public final Function0 onMoveBeginAction;

    public MoveGestureListener(MapMoveAction onMoveBeginAction) {
        super();
        this.onMoveBeginAction = onMoveBeginAction;
    }

    @Override
    public final boolean onMove(MoveGestureDetector detector) {
        TicketScreens.checkNotNullParam(detector, "detector");
        // Returning false leaves the move unconsumed, so the map still handles the drag itself.
        return false;
    }

    @Override
    public final void onMoveBegin(MoveGestureDetector detector) {
        TicketScreens.checkNotNullParam(detector, "detector");
        (this.onMoveBeginAction).invoke();
    }

    @Override
    public final void onMoveEnd(MoveGestureDetector detector) {
        TicketScreens.checkNotNullParam(detector, "detector");
    }
}
