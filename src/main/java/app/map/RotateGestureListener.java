/*
 * Runs a no-argument action once when a rotate gesture starts. onRotate and onRotateEnd only check
 * their argument and return nothing, so rotation is always left to the map.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.maps.plugin.gestures.OnRotateListener;


import kotlin.jvm.functions.Function0;

public final class RotateGestureListener implements OnRotateListener {
    public final Function0 onRotateBeginAction;

    public RotateGestureListener(Function0 onRotateBeginAction) {
        super();
        this.onRotateBeginAction = onRotateBeginAction;
    }

    @Override
    public final void onRotate(RotateGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
    }

    @Override
    public final void onRotateBegin(RotateGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        (this.onRotateBeginAction).invoke();
    }

    @Override
    public final void onRotateEnd(RotateGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
    }
}
