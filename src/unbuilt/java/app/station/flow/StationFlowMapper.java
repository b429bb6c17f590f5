package app.station.flow;

import qg.z_2;

import wj.f1_2;

/** Flow that passes the items of a source flow through a {@link StationMapper} of the given kind. */
public final class StationFlowMapper implements wj.g_2 {

    public final int index;
    public final wj.g_2 sourceFlow;
    public final StationRepository repository;

    /**
     * The index picks the StationMapper kind; StationRepository uses 0, 1 and 2.
     */
    public StationFlowMapper(f1_2 wrapper, StationRepository repository, int i) {
        this.index = i;
        this.sourceFlow = wrapper;
        this.repository = repository;
    }

    @Override
    public final Object c(wj.h_2 collector, kotlin.coroutines.Continuation continuation) {
        Object unit = z_2.a;
        int i = this.index;
        wj.g_2 wrapper = sourceFlow;
        StationRepository stationRepository = this.repository;
        switch (i) {
            case 0: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 0);
                Object result = wrapper.c(mapper, continuation);
                return result == vg.a_2.COROUTINE_SUSPENDED ? result : unit;
            }
            case 1: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 1);
                Object result = wrapper.c(mapper, continuation);
                return result == vg.a_2.COROUTINE_SUSPENDED ? result : unit;
            }
            // Any index other than 0 or 1 maps with kind 2.
            default: {
                StationMapper mapper = new StationMapper(collector, stationRepository, 2);
                Object result = wrapper.c(mapper, continuation);
                return result == vg.a_2.COROUTINE_SUSPENDED ? result : unit;
            }
        }
    }
}
