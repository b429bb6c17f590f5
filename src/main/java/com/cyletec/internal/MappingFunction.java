/*
 * Converts one value at a time for both java.util.function and RxJava pipelines. The kind fixed at
 * construction decides which conversion runs: reading a property off a journey, map entry, locale,
 * region, geofence, activity entry or intent, or passing the value to a static helper. Each case
 * casts its input to the type it expects, so a value of any other type throws ClassCastException
 * when apply runs. Some kinds give the same result.
 */
package com.cyletec.internal;

import android.app.Activity;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.PoiType;
import com.cyletec.model.domain.routing.PoiRequest;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.vibe.Timeline;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

/* kind 6 reads a play-services-location internal; StopFilterPair exists nowhere
import com.google.android.gms.internal.location.zzdh;
import app.pool.StopFilterPair;
*/
import java.time.DayOfWeek;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class MappingFunction implements Function, io.reactivex.rxjava3.functions.Function {

    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object v) {
        // The switch expression returns the matched case's value. A kind with no case here, such
        // as 1, 19, anything above 27 or any negative value, reaches default, which casts the
        // input to Jackson's AnnotatedMethod and returns its full name.
        return switch (kind) {
            case 0 -> ((VibeJourney)v).getArrivalTime();
            /* kinds 1, 2, 6, 19 to 24 and 28: GraphQlArgumentWriter and VibeRepeating hold these
               privately, PoiRequest and Timeline hold none, UserPlaceStateEntity and StopFilterPair exist nowhere and kind 6
               reads a library internal; no caller selects them
            case 1 -> GraphQlArgumentWriter.toQueryPart((Map.Entry)v);
            case 2 -> ((UserPlaceStateEntity)v).getJourney();
            */
            case 3 -> (String) ((Map.Entry)v).getKey();
            // Kinds 4, 5, 8, 16 and 17 hand the input to static helpers in other classes instead
            // of calling a getter on it.
            case 4 -> JourneyNotifier.isNotDriving((VibeLeg)v);
            case 5 -> JourneyBuilder.buildLeg((LegRecord)v);
            /*
            case 6 -> ((zzdh) (com.google.android.gms.location.b_2) v).a;
            */
            case 7 -> ((Locale)v).getLanguage();
            case 8 -> WorkScheduler.stripSingleShot((String)v);
            // Kinds 9 and 15 behave the same, as do 10 and 12, and 25 and 26, so either number of
            // a pair gives the same result.
            case 9 -> ((CircularRegion2)v).getId();
            case 10 -> ((CircularRegion2)v).getRadius();
            case 11 -> ((Geofence)v).getCoordinates();
            case 12 -> ((CircularRegion2)v).getRadius();
            case 13 -> ((ActivityLog.ActivityEntry)v).getConfidence();
            case 14 -> ((VibeJourneyIntent)v).getConfidence();
            case 15 -> ((CircularRegion2)v).getId();
            // The builder is passed as an argument to the static build method rather than having
            // build called on it.
            case 16 -> JourneyBuilder.build((JourneyBuilder)v);
            case 17 -> JourneyRepositoryImpl2.callToLegIntent((JourneySegment)v);
            case 18 -> ((UserPlaceEntryState)v).getUserPlace();
            /*
            case 19 -> VibeRepeating.fromJavaDayOfWeek((DayOfWeek)v);
            case 20 -> VibeRepeating.toJavaDayOfWeek((com.cyletec.model.domain.journey.DayOfWeek)v);
            case 21 -> PoiRequest.toStopFilterPair((Map.Entry)v);
            case 22 -> PoiRequest.stopOf((StopFilterPair)v);
            case 23 -> PoiRequest.filterOf((StopFilterPair)v);
            case 24 -> PoiRequest.toPoiType((PlaceType)v);
            */
            case 25 -> ((PoiType)v).toPlaceType();
            case 26 -> ((PoiType)v).toPlaceType();
            // Kind 27 returns the map entry's key cast to Activity, while kind 3 casts the key to
            // String; a key of any other type makes either of them throw ClassCastException.
            case 27 -> (Activity) ((Map.Entry)v).getKey();
            /*
            case 28 -> Timeline.toUserActivity((TimelineEntry)v);
            */
            default -> ((AnnotatedMethod)v).getFullName();
        };
    }
}
