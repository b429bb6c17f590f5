/*
 * Adapts a source flow lazily: nothing is collected until collect runs, which wraps the caller's
 * collector in a StationMapper of the kind held in index and collects the source into that mapper.
 * The repository is passed to every mapper it creates, so all flows made with one repository reach
 * that same instance.
 */
package app.station.flow;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Flow that passes the items of a source flow through a {@link StationMapper} of the given kind. */
public final class StationFlowMapper implements Flow {

    /**
     * Kinds 0 and 1 are used as given; any other value, negative ones included, falls to kind 2.
     */
    public final int index;
    public final Flow sourceFlow;
    public final StationRepository repository;

    public StationFlowMapper(StateFlow wrapper, StationRepository repository, int i) {
        this.index = i;
        this.sourceFlow = wrapper;
        this.repository = repository;
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object unit = Unit.INSTANCE;
        int i = this.index;
        Flow wrapper = sourceFlow;
        StationRepository stationRepository = this.repository;
        // A new StationMapper is made on each collect call, so separate collectors never share
        // one. The suspension marker is returned unchanged so the caller suspends; any other
        // result becomes Unit.
        switch (i) {
            case 0: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 0);
                Object result = wrapper.collect(mapper, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
            }
            case 1: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 1);
                Object result = wrapper.collect(mapper, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
            }
            default: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 2);
                Object result = wrapper.collect(mapper, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : unit;
            }
        }
    }
}
