package com.cyletec.internal;

import com.cyletec.data.api.model.timeline.TimelineResponse;
import com.cyletec.model.domain.timeline.TimelineEntry;
import io.reactivex.rxjava3.functions.Function;

/**
 * Stateless steps of TimelineRepository: unwrapping responses, narrowing entries to waypoints
 * (kinds 2, 5) or journey legs (kinds 9, 10); kinds 1, 4 and 8 hand a list on as the Iterable to
 * flatten.
 */
public final class TimelineMappers implements Function {
    public final int kind;

    public TimelineMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
            case 3:
            case 7:
                return ((TimelineResponse) value).getTimelineEntries();
            case 2:
                return TimelineRepository.toWaypointEntry((TimelineEntry) value);
            case 5:
                return TimelineRepository.toWaypointMaybe((TimelineEntry) value);
            case 6:
                return ((TimelineEntryEvent) value).getData();
            case 9:
                return TimelineRepository.toVibeLegEntry((TimelineEntry) value);
            case 10:
                return TimelineRepository.toJourneyLegMaybe((TimelineEntry) value);
            default:
                return (Iterable) value;
        }
    }
}
