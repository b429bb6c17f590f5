/*
 * Adapts one RxJava Function to two unrelated targets, chosen by selector. Selector 0 resolves the
 * manager's active state from a flag and the incoming SensingState. Any other value selects
 * transit nodes near given coordinates from a collection. The target and value types must match
 * the selector, or the casts throw ClassCastException.
 */
package com.cyletec.internal.sensing.impl;

import com.cyletec.internal.SensingState;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;

import io.reactivex.rxjava3.functions.Function;

public final class LocationFunction implements Function {

    public final int selector;

    public LocationFunction(final Object target, final boolean flag, final int selector) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
    }

    public final Object target;

    public final boolean flag;

    @Override

    public final Object apply(Object value) {
        switch (this.selector) {
            case 0: {
                return SensingManager.accessResolveActive((SensingManager) this.target, this.flag, (SensingState) value);
            }
            default: {
                return TransitNodeSensor.selectNodes((GeoCoordinates) this.target, this.flag, (Collection) value);
            }
        }
    }
}
