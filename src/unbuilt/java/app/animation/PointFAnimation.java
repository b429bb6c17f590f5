/*
 * Combines two float animations into one animated point. `setProgress` advances both to the same
 * progress, stores their values in `origin` and then notifies listeners. Both `getValue` overloads
 * copy `origin` into the shared `point` and return it, ignoring keyframe and fraction. The base
 * class gets an empty keyframe list, so all motion comes from the two child animations.
 */
package app.animation;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;

import keyframe.BeaconSensor;

public final class PointFAnimation extends MonitoringAction {
    public final PointF origin = new PointF();
    public final PointF point = new PointF();
    public final MonitoringAction xAnimation;
    public final MonitoringAction yAnimation;

    @Override
    public final Object getValue() {
        PointF pointF = this.origin;
        PointF pointF2 = this.point;
        // The two `set` calls together copy `origin` into `point`. The same `PointF` instance is
        // returned every time, so callers that keep a value must copy it.
        pointF2.set(pointF.x, 0.0F);
        pointF2.set(pointF2.x, pointF.y);
        return pointF2;
    }

    public PointFAnimation(FloatAnimation monitoringAction, FloatAnimation monitoringAction2) {
        super(Collections.emptyList());
        this.xAnimation = monitoringAction;
        this.yAnimation = monitoringAction2;
        // This syncs `origin` at the starting progress so a `getValue` before any other
        // `setProgress` call returns real coordinates.
        setProgress(this.startProgress);
    }

    @Override
    public final Object getValue(BeaconSensor keyframe, float f) {
        PointF pointF = this.origin;
        PointF pointF2 = this.point;
        pointF2.set(pointF.x, 0.0F);
        pointF2.set(pointF2.x, pointF.y);
        return pointF2;
    }

    @Override
    public final void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        PointF pointF = this.origin;
        int i = 0;
        // Both children must return `Float` values; otherwise the casts throw
        // `ClassCastException`.
        pointF.set(((Float) this.xAnimation.getValue()).floatValue(), ((Float) this.yAnimation.getValue()).floatValue());
        // Listeners are notified in list order, and only after `origin` holds the new coordinates.
        while (true) {
            ArrayList list = this.listeners;
            if (i >= list.size()) {
                return;
            }
            ((AnimationListener) list.get(i)).notifyUpdate();
            i++;
        }
    }
}
