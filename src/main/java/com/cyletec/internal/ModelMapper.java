/*
 * An RxJava Function that holds many small steps of timeline, user-place and reactive-wrapping
 * pipelines in one class, with mode choosing the step. For example, modes 0, 1 and 2 take a
 * TimelineResponse to its entry list, then to a Flowable over that list, then convert one
 * TimelineEntry through TimelineRepository. Each case casts its input without checking, so a mode
 * applied to the wrong input type throws ClassCastException.
 */
package com.cyletec.internal;

import com.cyletec.data.api.model.place.BlockUserPlaceResponse;
import com.cyletec.data.api.model.place.DeleteUserPlaceResponse;
import com.cyletec.data.api.model.place.NewUserPlaceResponse;
import com.cyletec.data.api.model.place.UpdateUserPlaceResponse;
import com.cyletec.data.api.model.timeline.TimelineResponse;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.timeline.TimelineEntry;

import java.util.List;

public final class ModelMapper implements Function {
    public final int mode;

    public ModelMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                // Modes 0, 3 and 7 are identical. So are the list-flattening modes 1, 4, 8, 11,
                // 13, 17, 18 and 20, and changing one case leaves the others as they were.
                return ((TimelineResponse) obj).getTimelineEntries();
            case 1:
                return Flowable.fromIterable((List) obj);
            case 2:
                return TimelineRepository.toWaypointEntry((TimelineEntry) obj);
            case 3:
                return ((TimelineResponse) obj).getTimelineEntries();
            case 4:
                return Flowable.fromIterable((List) obj);
            case 5:
                return TimelineRepository.toWaypointMaybe((TimelineEntry) obj);
            case 6:
                // Mode 6 unwraps the payload of a TimelineEntryEvent instead of a response.
                return ((TimelineEntryEvent) obj).getData();
            case 7:
                return ((TimelineResponse) obj).getTimelineEntries();
            case 8:
                return Flowable.fromIterable((List) obj);
            case 9:
                return TimelineRepository.toVibeLegEntry((TimelineEntry) obj);
            case 10:
                return TimelineRepository.toJourneyLegMaybe((TimelineEntry) obj);
            case 11:
                return Flowable.fromIterable((List) obj);
            case 12:
                // Modes 12 and 19 wrap the whole list into one UserPlaceState instead of
                // flattening it into items.
                return new UserPlaceState((List) obj);
            case 13:
                return Flowable.fromIterable((List) obj);
            case 14:
                // Modes 14, 15, 16 and 21 each pass a create, delete, update or block response to
                // its own UserPlaceRepository2 check.
                return UserPlaceRepository2.checkCreateResponse((NewUserPlaceResponse) obj);
            case 15:
                return UserPlaceRepository2.checkDeleteResponse((DeleteUserPlaceResponse) obj);
            case 16:
                return UserPlaceRepository2.checkUpdateResponse((UpdateUserPlaceResponse) obj);
            case 17:
                return Flowable.fromIterable((List) obj);
            case 18:
                return Flowable.fromIterable((List) obj);
            case 19:
                return new UserPlaceState((List) obj);
            case 20:
                return Flowable.fromIterable((List) obj);
            case 21:
                return UserPlaceRepository2.checkBlockResponse((BlockUserPlaceResponse) obj);
            case 22:
                // Modes 22 to 28 alternate between a cast helper that takes Object (22, 24, 26,
                // 28) and a wrap helper that takes a typed Flowable, Observable or Maybe (23, 25,
                // 27).
                return AsyncProxyFuture.castBufferedFor(obj);
            case 23:
                return AsyncProxyFuture.wrapBufferedObservableFor((Flowable) obj);
            case 24:
                return AsyncProxyFuture.castObservableFor(obj);
            case 25:
                return AsyncProxyFuture.wrapObservableSourceFor((Observable) obj);
            case 26:
                return AsyncProxyFuture.castMaybeFor(obj);
            case 27:
                return AsyncProxyFuture.wrapMaybeFor((Maybe) obj);
            case 28:
                return AsyncProxyFuture.castFlowableFor(obj);
            // Every mode above 28 or below 0 lands here and expects a Completable, so an unknown
            // mode given any other input fails on the cast.
            default:
                return AsyncProxyFuture.toFlowableFor((Completable) obj);
        }
    }
}
