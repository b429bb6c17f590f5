/*
 * A coroutine body that brings the map's point annotations into line with a list of check-in
 * stations. When the manager already holds annotations, every annotation whose coordinates exactly
 * equal a station's gets an icon chosen by that station's selection type. If the matches number as
 * many as the stations, those annotations are updated and all others deleted; otherwise
 * ComposeUtils.addStationAnnotations is handed the full list. With no existing annotations it goes
 * straight to that call, and a null or empty station list does nothing. The manager and the three
 * icons are read from Compose state when the body runs, not when it is built.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.journey.model.CheckInStation;
import app.journey.model.StationSelectionType;

import app.ui.compose.ComposeUtils;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

/**
 * A two-parameter suspend lambda taking a scope and a continuation. The body never suspends, so
 * one invokeSuspend call completes it.
 */
public final class StationAnnotationUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState annotationManagerState;
    public final List stations;
    public final MutableState primaryIconState;
    public final MutableState fallbackIconState;
    public final MutableState secondaryIconState;

    /**
     * The states arrive in a different order from the field list: manager, then secondary, primary
     * and fallback icon. create passes them back in this same order, so reordering one means
     * reordering both.
     */
    public StationAnnotationUpdater(List list, MutableState composeState, MutableState composeState2, MutableState composeState3, MutableState composeState4, Continuation continuation) {
        super(2, continuation);
        this.stations = list;
        this.annotationManagerState = composeState;
        this.secondaryIconState = composeState2;
        this.primaryIconState = composeState3;
        this.fallbackIconState = composeState4;
    }

    /**
     * Builds a fresh copy through create, runs it to completion directly and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        final StationAnnotationUpdater updater = (StationAnnotationUpdater)this.create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return (Continuation)new StationAnnotationUpdater(this.stations, this.annotationManagerState, this.secondaryIconState, this.primaryIconState, this.fallbackIconState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with carries a failure, before touching any
        // annotation.
        ResultKt.throwOnFailure(obj);
        final List stations = this.stations;
        final Collection collection = (Collection)stations;
        // With a null or empty list, the existing annotations are left exactly as they are.
        final boolean noStations = collection == null || collection.isEmpty();
        final boolean hasStations = true ^ noStations;
        if (hasStations) {
            final int default_FLAGS = MapScreenKt.DEFAULT_FLAGS;
            final State annotationManagerState = this.annotationManagerState;
            // A null manager, such as one not yet placed in the state, counts the same as a
            // manager with no annotations.
            final AnnotationManagerImpl annotationManagerImpl = (PointAnnotationManager) annotationManagerState.getValue();
            Collection annotations = null;
            if (annotationManagerImpl != null) {
                annotations = annotationManagerImpl.getAnnotations();
            }
            final boolean noAnnotations = annotations == null || annotations.isEmpty();
            final boolean hasAnnotations = !noAnnotations;
            final State fallbackIconState = this.fallbackIconState;
            final State primaryIconState = this.primaryIconState;
            final State secondaryIconState = this.secondaryIconState;
            // Existing annotations are moved and re-iconed in place; if not every station
            // matched one of them, the annotations are created again.
            if (hasAnnotations) {
                final PointAnnotationManager manager = (PointAnnotationManager) annotationManagerState.getValue();
                final Bitmap secondaryIcon = (Bitmap) secondaryIconState.getValue();
                final Bitmap primaryIcon = (Bitmap)primaryIconState.getValue();
                final Bitmap fallbackIcon = (Bitmap)fallbackIconState.getValue();
                Intrinsics.checkNotNullParameter(stations, "allStations");
                final ArrayList list = new ArrayList();
                if (manager != null) {
                    final List annotations2 = (List)manager.getAnnotations();
                    if (annotations2 != null) {
                        final Iterator iterator = annotations2.iterator();
                        // Every annotation is compared with every station. An annotation whose
                        // coordinates equal those of two stations is added to the list twice,
                        // which raises the count checked below.
                        while (true) {
                            final boolean hasNext = iterator.hasNext();
                            if (!hasNext) {
                                break;
                            }
                            final PointAnnotation annotation = (PointAnnotation)iterator.next();
                            final List stationList = stations;
                            final Iterator iterator2 = stationList.iterator();
                            while (true) {
                                final boolean hasNext2 = iterator2.hasNext();
                                if (!hasNext2) {
                                    break;
                                }
                                final CheckInStation checkInStation = (CheckInStation)iterator2.next();
                                // Null entries are skipped here but still counted by
                                // stations.size(), so a list containing a null never reaches the
                                // in-place update path.
                                if (checkInStation == null) {
                                    continue;
                                }
                                final double stationLongitude = checkInStation.longitude.doubleValue();
                                final double stationLatitude = checkInStation.latitude.doubleValue();
                                // Exact double comparison: a station whose coordinates changed at
                                // all matches nothing, which lowers the match count and sends the
                                // list to addStationAnnotations.
                                final boolean equals = stationLongitude == annotation.getGeometry().longitude();
                                if (equals && stationLatitude == annotation.getGeometry().latitude()) {
                                    final StationSelectionType type = checkInStation.type;
                                    int typeIndex;
                                    if (type == null) {
                                        typeIndex = -1;
                                    }
                                    else {
                                        // StationStateMap's table turns the type's ordinal into a
                                        // case number. Case 1 selects the primary icon, case 2 the
                                        // secondary icon, and any other value, including -1 for a
                                        // null type, the fallback icon.
                                        typeIndex = StationStateMap.$SwitchMap$app$journey$model$StationSelectionType[type.ordinal()];
                                    }
                                    Bitmap icon;
                                    if (typeIndex != 1) {
                                        if (typeIndex != 2) {
                                            icon = fallbackIcon;
                                        }
                                        else {
                                            icon = secondaryIcon;
                                        }
                                    }
                                    else {
                                        icon = primaryIcon;
                                    }
                                    // A null bitmap drops the match entirely, so a missing icon
                                    // also keeps the count below the station count.
                                    if (icon != null) {
                                        final Point fromLngLat = Point.fromLngLat(stationLongitude, stationLatitude);
                                        Intrinsics.checkNotNullExpressionValue(fromLngLat, "fromLngLat(stationLongitude, stationLatitude)");
                                        annotation.setPoint(fromLngLat);
                                        annotation.setIconImageBitmap(icon);
                                        list.add(annotation);
                                    }
                                }
                            }
                        }
                    }
                }
                final int updatedCount = list.size();
                final int size2 = stations.size();
                // Example: 3 stations and 5 annotations, 3 of which match, gives an update of
                // those 3 and deletion of the other 2. With only 2 matches, all 3 stations go to
                // addStationAnnotations instead.
                if (updatedCount == size2) {
                    if (manager != null) {
                        // Pushes the changed point and icon of each matched annotation to the map.
                        manager.update((List)list);
                        // Deletes from a copy of the manager's list rather than the live one.
                        // removeAll drops the matched annotations, leaving only those that matched
                        // no station.
                        final ArrayList stale = new ArrayList(manager.getAnnotations());
                        stale.removeAll(list);
                        for (final Object staleAnnotation : stale) {
                            manager.delete((PointAnnotation) staleAnnotation);
                        }
                    }
                }
                else {
                    // Passes the icons read above in the order the method takes them: secondary,
                    // primary, fallback.
                    ComposeUtils.addStationAnnotations(secondaryIcon, primaryIcon, fallbackIcon, manager, stations);
                }
            }
            else {
                // The icon locals are set only in the other branch, so the states are read here
                // directly.
                ComposeUtils.addStationAnnotations(((Bitmap)secondaryIconState.getValue()), ((Bitmap)primaryIconState.getValue()), ((Bitmap)fallbackIconState.getValue()), (PointAnnotationManager) annotationManagerState.getValue(), stations);
            }
        }
        return Unit.INSTANCE;
    }
}
