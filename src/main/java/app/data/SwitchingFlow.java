/*
 * A Flow that forwards a StateFlow to a downstream collector through a StateCollector picked by
 * index: index 0 builds StateCollector(3, …) with the payload cast to CheckInRepository, any other
 * index StateCollector(4, …) with it cast to TravellerRepository.
 */
package app.data;

import app.journey.StateCollector;

import app.station.flow.TravellerRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.StateFlow;

public final class SwitchingFlow implements Flow {
    public final int index;
    public final Flow upstream;
    public final Object payload;

    public SwitchingFlow(StateFlow source, Object payload, int index) {
        this.index = index;
        this.upstream = source;
        this.payload = payload;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        Flow source = this.upstream;
        Object value = this.payload;
        switch (this.index) {
            case 0:
                // A payload of the wrong type for the index fails here with ClassCastException
                // before collection starts.
                Object collected = source.collect(new StateCollector(3, collector, (CheckInRepository) value), continuation);
                // When the source finishes without suspending, Unit is returned; otherwise the
                // suspension marker is passed up so the caller suspends too.
                if (collected != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return collected;
            default:
                Object collectedTravellers = source.collect(new StateCollector(4, collector, (TravellerRepository) value), continuation);
                if (collectedTravellers != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return collectedTravellers;
        }
    }
}
