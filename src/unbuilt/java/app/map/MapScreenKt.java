/*
 * Renders the station map screen. It keeps holders for the map, annotations, location, GPS flag,
 * compass flag and three marker bitmaps, and it prepares marker items for the selected, selectable
 * and just-showing stations in the list. It hands the map setup to MapViewFactory and
 * MapboxMapView, then lays a column of GPS and compass buttons over the top end corner using the
 * passed box scope. In inspection mode, placeholder text replaces everything and the function
 * returns early. Both paths register a ContentRenderer built from the same arguments, tagged 1 for
 * the preview path and 0 for the full path.
 */
package app.map;

import androidx.compose.runtime.Composer;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.e2_2;
import androidx.compose.ui.platform.l1_2;

import app.journey.model.CheckInStation;
import app.journey.model.StationSelectionType;

import app.play.FlowFactory;

import app.reflect.MapViewKt;

import app.theme2.DimensionValues;
import app.theme2.Dimens;
import app.theme2.ThemeSetup;

import app.ui.compose.g1_2;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

import app.compose.b8_2;
import app.compose.l0_2;

import app.ticket.k0_2;

import de.db.dbs.zalbevik.R;

import h0.a1_2;
import h0.m1_2;
import h0.q2_2;
import h0.v_2;

import java.util.Iterator;
import java.util.List;

import m1.e0;

import app.ui2.t_2;

import app.compose.lambda.z1_2;

import tj.z_2;

import app.ui.journey.h1_2;
import app.ui.journey.i1_2;
import app.ui.journey.r_2;
import app.ui.journey.s_2;
import app.ui.journey.y_2;

public abstract class MapScreenKt {
    public static final int STABLE = 0;
    public static final long GRAY_COLOR = z_2.k(4287073430L);

    /**
     * Requires non-null onManualStationSelected and boxScope, which are checked on entry. The list
     * may be null; every search below then treats it like a list with no match. Bit 0 of defaults
     * picks the empty modifier instead of the passed one.
     */
    public static final void MapScreen(t0.k_2 modifier, kotlin.jvm.functions.Function2 onManualStationSelected, List list, s_2 boxScope, Composer composer, int changed, int defaults) {
        k0_2.V0(onManualStationSelected, "onManualStationSelected");
        k0_2.V0(boxScope, "boxScope");
        v_2 composerImpl = (v_2) composer;
        composerImpl.g0(980462359);
        t0.h_2 emptyModifier = t0.h_2.a;
        t0.k_2 screenModifier = (defaults & 1) != 0 ? emptyModifier : modifier;
        composerImpl.f0(-492369756);
        Object annotationValue = composerImpl.F();
        k9.d_2 empty = gj.b_2.b;
        // Each holder below follows this pattern: a new holder starting at null (or false for the
        // two flags) is made only when the slot value equals the empty sentinel. Later passes
        // therefore reuse the same holder and keep its contents.
        if (annotationValue == empty) {
            annotationValue = gl.h_2.V1(null);
            composerImpl.t0(annotationValue);
        }
        composerImpl.r(false);
        a1_2 annotationState = (a1_2) annotationValue;
        composerImpl.f0(-492369756);
        Object justShowingBitmapValue = composerImpl.F();
        if (justShowingBitmapValue == empty) {
            justShowingBitmapValue = gl.h_2.V1(null);
            composerImpl.t0(justShowingBitmapValue);
        }
        composerImpl.r(false);
        a1_2 justShowingBitmapState = (a1_2) justShowingBitmapValue;
        composerImpl.f0(-492369756);
        Object selectedBitmapValue = composerImpl.F();
        if (selectedBitmapValue == empty) {
            selectedBitmapValue = gl.h_2.V1(null);
            composerImpl.t0(selectedBitmapValue);
        }
        composerImpl.r(false);
        a1_2 selectedBitmapState = (a1_2) selectedBitmapValue;
        composerImpl.f0(-492369756);
        Object selectableBitmapValue = composerImpl.F();
        if (selectableBitmapValue == empty) {
            selectableBitmapValue = gl.h_2.V1(null);
            composerImpl.t0(selectableBitmapValue);
        }
        composerImpl.r(false);
        a1_2 selectableBitmapState = (a1_2) selectableBitmapValue;
        // Kept as an int because it is handed to MapViewFactory and is one of its eight keys.
        int primaryColor = z_2.Z1(((d0.k0_2) composerImpl.j(l0_2.a)).j());
        composerImpl.f0(189916066);
        q2_2 localDensity = b1_2.e;
        g2.b_2 density = (g2.b_2) composerImpl.j(localDensity);
        composerImpl.f0(-475063437);
        DimensionValues dimensions = (DimensionValues) composerImpl.j(ThemeSetup.LocalDimensions);
        composerImpl.r(false);
        dimensions.getClass();
        float inset = density.Q(Dimens.Inset);
        composerImpl.r(false);
        composerImpl.f0(-492369756);
        Object mapValue = composerImpl.F();
        if (mapValue == empty) {
            mapValue = gl.h_2.V1(null);
            composerImpl.t0(mapValue);
        }
        composerImpl.r(false);
        a1_2 mapState = (a1_2) mapValue;
        composerImpl.f0(-492369756);
        Object gpsEnabledValue = composerImpl.F();
        if (gpsEnabledValue == empty) {
            gpsEnabledValue = gl.h_2.V1(Boolean.FALSE);
            composerImpl.t0(gpsEnabledValue);
        }
        composerImpl.r(false);
        a1_2 gpsEnabledState = (a1_2) gpsEnabledValue;
        composerImpl.f0(-492369756);
        Object compassActiveValue = composerImpl.F();
        if (compassActiveValue == empty) {
            compassActiveValue = gl.h_2.V1(Boolean.FALSE);
            composerImpl.t0(compassActiveValue);
        }
        composerImpl.r(false);
        a1_2 compassActiveState = (a1_2) compassActiveValue;
        composerImpl.f0(-492369756);
        Object locationValue = composerImpl.F();
        if (locationValue == empty) {
            locationValue = gl.h_2.V1(null);
            composerImpl.t0(locationValue);
        }
        composerImpl.r(false);
        a1_2 locationState = (a1_2) locationValue;
        composerImpl.f0(189916426);
        boolean inspectionMode = (Boolean) composerImpl.j(l1_2.a);
        h0.d_2 applier = composerImpl.a;
        // Returning from this branch skips the annotation updater, the marker items, the map and
        // both buttons, although the holders above were already created.
        if (inspectionMode) {
            // Placeholder text instead of the map when rendered in inspection mode
            t0.k_2 previewModifier = i1_2.h(emptyModifier);
            composerImpl.f0(733328855);
            e0 boxPolicy = r_2.c(ni.i_2.l, false, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 previewDensity = (g2.b_2) composerImpl.j(localDensity);
            g2.j_2 layoutDirection = (g2.j_2) composerImpl.j(b1_2.k);
            e2_2 viewConfiguration = (e2_2) composerImpl.j(b1_2.o);
            o1.h_2.R.getClass();
            c1.e0 nodeConstructor = o1.g_2.b;
            o0.b_2 previewContent = g1_2.P1(previewModifier);
            if (!(applier instanceof h0.d_2)) {
                gl.h_2.H1();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            gl.h_2.C2(composerImpl, boxPolicy, o1.g_2.e);
            gl.h_2.C2(composerImpl, previewDensity, o1.g_2.d);
            gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f);
            t_2.v(0, previewContent, t_2.h(composerImpl, viewConfiguration, o1.g_2.g, composerImpl), composerImpl, 2058660585, -2137368960);
            t0.d_2 center = ni.i_2.p;
            b8_2.c("Hier steht die Map", new v.n_2(center, false), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composerImpl, 6, 0, 65532);
            ea.a_2.A(composerImpl, false, false, true, false);
            composerImpl.r(false);
            composerImpl.r(false);
            m1_2 previewScope = composerImpl.v();
            if (previewScope != null) {
                // Tag 1 marks the preview variant of the renderer; the full path at the end uses
                // 0.
                previewScope.d = new ContentRenderer(screenModifier, onManualStationSelected, list, boxScope, changed, defaults, 1);
            }
            return;
        }
        composerImpl.r(false);
        // Runs again whenever any of the three bitmaps or the list itself changes. The updater
        // receives the list, annotationState and all three bitmap holders.
        h1.c_2.J(new Object[]{(Bitmap) selectedBitmapState.getValue(), (Bitmap) selectableBitmapState.getValue(), (Bitmap) justShowingBitmapState.getValue(), list},
                new StationAnnotationUpdater(list, annotationState, selectedBitmapState, selectableBitmapState, justShowingBitmapState, null), composerImpl);
        Object found;
        // Finds the first station whose type is SELECTED. Null entries are passed over because
        // their type reads as null. For example, [null, SELECTABLE A, SELECTED B] stops at B,
        // while a null list or no match leaves found null.
        if (list != null) {
            Iterator<?> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                CheckInStation checkInStation = (CheckInStation) found;
                if ((checkInStation != null ? checkInStation.type : null) == StationSelectionType.SELECTED) {
                    break;
                }
            }
        } else {
            found = null;
        }
        CheckInStation checkInStation2 = (CheckInStation) found;
        composerImpl.f0(189917887);
        // The selected marker is composed on every pass that has a selected station, regardless of
        // whether its bitmap is already set. It passes the station's evaId, while the other two
        // markers pass a hashCode string.
        if (checkInStation2 != null) {
            o0.b_2 selectedContent = z8.b_2.b0(composerImpl, 1095498244, new h1_2(checkInStation2, 13));
            composerImpl.f0(1157296644);
            boolean selectedChanged = composerImpl.e(selectedBitmapState);
            Object cachedSelected = composerImpl.F();
            // The callback is rebuilt only when selectedBitmapState is flagged as changed or
            // nothing is cached yet. Tag 9 differs from the 10 and 11 used for the selectable and
            // just-showing callbacks.
            Object selectedCallback = selectedChanged || cachedSelected == empty ? ea.a_2.v(selectedBitmapState, 9, composerImpl) : cachedSelected;
            composerImpl.r(false);
            FlowFactory.composeItem(checkInStation2.evaId, selectedContent, (kotlin.jvm.functions.Function1) selectedCallback, composerImpl, 48);
        }
        composerImpl.r(false);
        composerImpl.f0(189918164);
        // The selectable marker is composed only while its bitmap is still null, so the item drops
        // out once a bitmap has been stored.
        if ((Bitmap) selectableBitmapState.getValue() == null) {
            Object foundSelectable;
            if (list != null) {
                Iterator<?> it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        foundSelectable = null;
                        break;
                    }
                    foundSelectable = it2.next();
                    CheckInStation checkInStation3 = (CheckInStation) foundSelectable;
                    if ((checkInStation3 != null ? checkInStation3.type : null) == StationSelectionType.SELECTABLE) {
                        break;
                    }
                }
            } else {
                foundSelectable = null;
            }
            CheckInStation checkInStation4 = (CheckInStation) foundSelectable;
            // With no SELECTABLE station, the first argument is "0". Otherwise it is the station's
            // hashCode as text, so stations with equal hash codes give the same string.
            String valueOf = String.valueOf(checkInStation4 != null ? checkInStation4.hashCode() : 0);
            o0.b_2 composableLambda = MapComposables.sectionComposable;
            composerImpl.f0(1157296644);
            boolean selectableChanged = composerImpl.e(selectableBitmapState);
            Object cachedSelectable = composerImpl.F();
            Object selectableCallback = selectableChanged || cachedSelectable == empty ? ea.a_2.v(selectableBitmapState, 10, composerImpl) : cachedSelectable;
            composerImpl.r(false);
            FlowFactory.composeItem(valueOf, composableLambda, (kotlin.jvm.functions.Function1) selectableCallback, composerImpl, 48);
        }
        composerImpl.r(false);
        composerImpl.f0(189918500);
        // Same pattern as the selectable marker, but it searches for JUST_SHOWING, uses
        // bodyComposable and fills justShowingBitmapState.
        if ((Bitmap) justShowingBitmapState.getValue() == null) {
            Object foundJustShowing;
            if (list != null) {
                Iterator<?> it3 = list.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        foundJustShowing = null;
                        break;
                    }
                    foundJustShowing = it3.next();
                    CheckInStation checkInStation5 = (CheckInStation) foundJustShowing;
                    if ((checkInStation5 != null ? checkInStation5.type : null) == StationSelectionType.JUST_SHOWING) {
                        break;
                    }
                }
            } else {
                foundJustShowing = null;
            }
            CheckInStation checkInStation6 = (CheckInStation) foundJustShowing;
            // As above, no JUST_SHOWING station in the list gives "0" here.
            String valueOf2 = String.valueOf(checkInStation6 != null ? checkInStation6.hashCode() : 0);
            o0.b_2 composableLambda2 = MapComposables.bodyComposable;
            composerImpl.f0(1157296644);
            boolean justShowingChanged = composerImpl.e(justShowingBitmapState);
            Object cachedJustShowing = composerImpl.F();
            Object justShowingCallback = justShowingChanged || cachedJustShowing == empty ? ea.a_2.v(justShowingBitmapState, 11, composerImpl) : cachedJustShowing;
            composerImpl.r(false);
            FlowFactory.composeItem(valueOf2, composableLambda2, (kotlin.jvm.functions.Function1) justShowingCallback, composerImpl, 48);
        }
        composerImpl.r(false);
        t0.k_2 mapModifier = i1_2.h(screenModifier);
        // The loop below walks exactly eight entries. Adding or removing a key here means changing
        // that bound too, or keys will be skipped or the index will run past the array.
        Object[] objArr = {mapState, annotationState, primaryColor, inset, locationState, gpsEnabledState, compassActiveState, onManualStationSelected};
        composerImpl.f0(-568225417);
        boolean keysChanged = false;
        for (int index = 0; index < 8; index++) {
            keysChanged |= composerImpl.e(objArr[index]);
        }
        Object mapReady = composerImpl.F();
        // A new MapViewFactory is built whenever any key changes. For example, a theme switch
        // that changes primaryColor replaces the cached one.
        if (keysChanged || mapReady == empty) {
            MapViewFactory initializer = new MapViewFactory(primaryColor, inset, mapState, annotationState, locationState, gpsEnabledState, compassActiveState, onManualStationSelected);
            composerImpl.t0(initializer);
            mapReady = initializer;
        }
        composerImpl.r(false);
        composerImpl.f0(1618982084);
        // The listener depends only on the GPS, location and map holders, so changes to colour,
        // inset or the callback don't rebuild it.
        boolean listenerChanged = composerImpl.e(gpsEnabledState) | composerImpl.e(locationState) | composerImpl.e(mapState);
        Object mapListener = composerImpl.F();
        if (listenerChanged || mapListener == empty) {
            mapListener = new d.g_2(gpsEnabledState, locationState, mapState, 22);
            composerImpl.t0(mapListener);
        }
        composerImpl.r(false);
        // mapReady, which is the factory, goes in as the first function and mapListener as the
        // third. Both are the cached instances unless their keys changed on this pass.
        MapViewKt.MapboxMapView((kotlin.jvm.functions.Function1) mapReady, mapModifier, (kotlin.jvm.functions.Function1) mapListener, composerImpl, 0, 0);
        // Column with the GPS and compass buttons in the top end corner
        t0.k_2 align = boxScope.a(emptyModifier, ni.i_2.n);
        z_2.X0(composerImpl).getClass();
        // Only the top and end paddings come from Dimens here. ColumnSpacing is then applied on
        // all sides of the already aligned modifier.
        float topPadding = Dimens.TopPadding;
        z_2.X0(composerImpl).getClass();
        t0.k_2 paddedModifier = h1.c_2.m1(align, 0.0F, topPadding, Dimens.EndPadding, 0.0F, 9);
        z_2.X0(composerImpl).getClass();
        t0.k_2 paddingAll = i1_2.k(paddedModifier, Dimens.ColumnSpacing);
        composerImpl.f0(-483455358);
        e0 columnPolicy = y_2.a(v.l_2.c, ni.i_2.x, composerImpl);
        composerImpl.f0(-1323940314);
        g2.b_2 density3 = (g2.b_2) composerImpl.j(b1_2.e);
        g2.j_2 layoutDirection2 = (g2.j_2) composerImpl.j(b1_2.k);
        e2_2 viewConfiguration2 = (e2_2) composerImpl.j(b1_2.o);
        o1.h_2.R.getClass();
        c1.e0 nodeConstructor2 = o1.g_2.b;
        o0.b_2 columnContent = g1_2.P1(paddingAll);
        // The same applier check and node set-up as in the preview box, this time for the button
        // column.
        if (!(applier instanceof h0.d_2)) {
            gl.h_2.H1();
            throw null;
        }
        composerImpl.i0();
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor2);
        } else {
            composerImpl.v0();
        }
        composerImpl.x = false;
        gl.h_2.C2(composerImpl, columnPolicy, o1.g_2.e);
        gl.h_2.C2(composerImpl, density3, o1.g_2.d);
        gl.h_2.C2(composerImpl, layoutDirection2, o1.g_2.f);
        t_2.v(0, columnContent, t_2.h(composerImpl, viewConfiguration2, o1.g_2.g, composerImpl), composerImpl, 2058660585, -1163856341);
        // The GPS button is tinted with the theme colour read again on this pass, while the
        // compass button passes no colour.
        boolean gpsEnabled = (Boolean) gpsEnabledState.getValue();
        long value = ((d0.k0_2) composerImpl.j(l0_2.a)).j();
        y0.r_2 colorValue = new y0.r_2(value);
        composerImpl.f0(1618982084);
        boolean gpsChanged = composerImpl.e(mapState) | composerImpl.e(locationState) | composerImpl.e(gpsEnabledState);
        Object gpsClick = composerImpl.F();
        if (gpsChanged || gpsClick == empty) {
            // The click handler captures the map, location and GPS holders and is rebuilt only
            // when one of those three is flagged as changed.
            gpsClick = new z1_2(mapState, locationState, gpsEnabledState);
            composerImpl.t0(gpsClick);
        }
        composerImpl.r(false);
        k0_2.U(gpsEnabled, R.drawable.ic_gps, colorValue, 0.0F, 0, null, (kotlin.jvm.functions.Function0) gpsClick, null, composerImpl, 0, 184);
        h1.c_2.V(v.z_2.a(emptyModifier), composerImpl, 0);
        // Rotation animates toward 0 when the compass is active and toward -102 when it is
        // inactive. The button receives the current animated value rather than the target, so it
        // turns gradually between the two angles.
        r.n_2 animatedRotation = r.h_2.b(((Boolean) compassActiveState.getValue()).booleanValue() ? 0.0F : -102.0F, null, 0.0F, "", null, composerImpl, 3072, 22);
        boolean compassActive = (Boolean) compassActiveState.getValue();
        float floatValue = ((Number) animatedRotation.getValue()).floatValue();
        composerImpl.f0(511388516);
        boolean compassChanged = composerImpl.e(mapState) | composerImpl.e(compassActiveState);
        Object compassClick = composerImpl.F();
        if (compassChanged || compassClick == empty) {
            // CameraResetAction receives the map holder and the compass flag holder. It is cached
            // under those two keys, like the GPS handler above.
            compassClick = new CameraResetAction(mapState, compassActiveState);
            composerImpl.t0(compassClick);
        }
        composerImpl.r(false);
        k0_2.U(compassActive, R.drawable.ic_compass, null, floatValue, 2000, null, (kotlin.jvm.functions.Function0) compassClick, null, composerImpl, 24576, 164);
        // Closes the column groups opened above, mirroring the call that closes the preview box.
        ea.a_2.A(composerImpl, false, false, true, false);
        composerImpl.r(false);
        m1_2 scope = composerImpl.v();
        if (scope != null) {
            // Registers the renderer with tag 0 so this full path can be run again with the same
            // modifier, callback, list, scope and flags.
            scope.d = new ContentRenderer(screenModifier, onManualStationSelected, list, boxScope, changed, defaults, 0);
        }
    }

    /**
     * Does nothing when mapboxMap is null, for example when no map has been stored yet. Only the
     * center is set on the options, so the given point becomes the camera's new center.
     */
    public static final void moveCameraTo(MapboxMap mapboxMap, Point point) {
        if (mapboxMap != null) {
            CameraOptions build = new CameraOptions.Builder().center(point).build();
            k0_2.U0(build, "Builder().center(currentLocation).build()");
            mapboxMap.setCamera(build);
        }
    }
}
