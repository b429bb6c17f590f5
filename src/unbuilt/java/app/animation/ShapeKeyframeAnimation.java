/*
 * Steps between shape keyframes without interpolating: it returns the keyframe's start value
 * except at fraction exactly 1.0 with a non-null end value.
 */
package app.animation;

import java.util.List;

import keyframe.BeaconSensor;
import model.OnNextConsumer;

public final class ShapeKeyframeAnimation extends RegionFunction {
    public ShapeKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public final Object getValue(BeaconSensor keyframe, float f) {
        Object endValue;
        if (f == 1.0f && (endValue = keyframe.endValue) != null) {
            return (OnNextConsumer) endValue;
        }
        return (OnNextConsumer) keyframe.startValue;
    }
}
