/*
 * Builds the journey check-in screen with Compose. JourneyScreen lays out a scrolling column with
 * a headline chosen from the LocationIssue and a card. It hands the issue, view model, both
 * callbacks and its computed change mask to the card's content lambda. It adds a loading indicator
 * when the view model reports loading. PermissionStateContent shows an image, a message and, for
 * some issues, a request button. JourneyContent shows the ongoing journey: check-in time, start
 * station, a ticket button, an end-journey link behind a confirmation dialog, and a traveler
 * summary. Each function checks a change mask first, may skip drawing, and ends by storing a
 * lambda of its own arguments in the returned scope.
 */
package app.journey3;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.e2_2;
import androidx.compose.ui.platform.i0_2;

import app.checkin3.ContentWrapper;
import app.checkin3.LocationIssue;
import app.play.FlowFactory;
import app.theme2.AppSpacing;
import app.theme2.AppTypography;
import app.ui.compose.ComposeUtils;
import app.ui2.ComposeHelpers;
import app.ui2.ContentLambda;
import app.ui2.ScreenContentLambda;

import app.compose.b8_2;
import app.compose.c0_2;
import app.compose.e8_2;
import app.compose.f8_2;
import app.compose.h3_2;
import app.compose.l0_2;
import app.compose.r0_2;

import de.db.dbs.zalbevik.R;
import de.db.dbs.traviolib.ZalbevikLib;
import de.db.dbs.traviolib.api.v1.model.Journey;
import de.db.dbs.traviolib.api.v1.model.JourneyState;

import app.mapstyle.ComposeOutlines;

import gj.ComposeDefaults;

import gl.CallTracker;

import h0.Applier;
import h0.Composer;
import h0.ComposerImpl;
import h0.State;
import h0.a1_2;
import h0.m1_2;
import h0.q2_2;

import h1.DateTimeUtils;

import java.time.OffsetDateTime;

import m1.e0;

import ni.RouteMapper;

import app.flow.a0_2;
import app.flow.m0_2;
import app.flow.t1_2;
import app.flow.x0_2;

import app.compose.lambda.ActionLambda;
import app.compose.lambda.RestartLambda;

import app.layout.b0_2;

import tj.UiFunctions;

import unnamed.HashHelper;

import app.ui.journey.e1_2;
import app.ui.journey.f1_2;
import app.ui.journey.g0_2;
import app.ui.journey.i1_2;
import app.ui.journey.y0_2;
import app.ui.journey.y_2;

import app.checkin4.JourneyViewModel;

import app.timepicker2.RandomUtils;

import z8.CursorUtil;

/**
 * Abstract and holding only static members, so it serves as a namespace for the three composable
 * functions and is never instantiated directly.
 */
public abstract class JourneyCheckInScreens {
    /**
     * Draws a full-width header image in a box of AppSpacing.headerHeight, a spacer, and then a
     * padded column. The column holds a message row and an optional request button, both chosen by
     * permissionType, followed by a bottom spacer. The bit mask i follows the same change-tracking
     * pattern as the other two functions. Its low three bits describe permissionType.
     */
    public static final void PermissionStateContent(LocationIssue permissionType, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(permissionType, "permissionType");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Worked example for the skip test below. With i = 0 the bits for permissionType are
        // computed as 4 when composerImpl.e(permissionType) is true and 2 when it is false. Then 2
        // & 0xb == 2 allows the skip branch if composerImpl.C() also holds, while 4 & 0xb == 0
        // always redraws. A caller that sets bits in 0xe supplies them directly and bypasses
        // composerImpl.e.
        composerImpl.g0(1771773425);
        // Skip when the permission type is unchanged.
        if ((((i & 0xe) == 0 ? (composerImpl.e(permissionType) ? 4 : 2) | i : i) & 0xb) == 2 && composerImpl.C()) {
            composerImpl.Y();
        } else {
            // The requested set depends on the API level. From API 29 (Android 10), where
            // background location and activity recognition exist as runtime permissions, three
            // permissions are requested. Below it only fine location is requested. The same
            // permissions state object is later handed to every PermissionRequestAction.
            com.google.accompanist.permissions.d_2 permissionsState = ComposeUtils.rememberMultiplePermissionsState(
                    Build.VERSION.SDK_INT >= 29
                            ? UiFunctions.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACTIVITY_RECOGNITION"})
                            : UiFunctions.listOf("android.permission.ACCESS_FINE_LOCATION"), composerImpl);
            t0.k_2 modifier = t0.h_2.a;
            t0.k_2 fillWidthModifier = i1_2.i(modifier, 1.0F);
            composerImpl.f0(-483455358);
            v.d_2 verticalArrangement = v.l_2.c;
            t0.b_2 horizontalAlignment = RouteMapper.start;
            // Measure policy for the outer column. It uses top arrangement v.l_2.c and start
            // alignment, which the inner content column at the later content step reuses.
            e0 columnPolicy = y_2.a(verticalArrangement, horizontalAlignment, composerImpl);
            composerImpl.f0(-1323940314);
            q2_2 densityLocal = b1_2.e;
            g2.b_2 density = (g2.b_2) composerImpl.j(densityLocal);
            q2_2 layoutDirectionLocal = b1_2.k;
            g2.j_2 layoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            q2_2 viewConfigurationLocal = b1_2.o;
            e2_2 viewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o1.h_2.R.getClass();
            c1.e0 nodeFactory = o1.g_2.b;
            o0.b_2 columnContent = ComposeUtils.materializerOf(fillWidthModifier);
            // Computed once and rechecked before every node this function emits. If false,
            // CallTracker.invalidApplier runs, and should it return, `throw null` raises a
            // NullPointerException, so no node is ever created with a wrong applier.
            boolean validApplier = composerImpl.a instanceof Applier;
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            h3_2 setMeasurePolicy = o1.g_2.e;
            // The outer column sets measure policy, density and layout direction one by one here,
            // and its view configuration inside ComposeHelpers.updateViewConfiguration. Each
            // nested node below passes all four values at once to ComposeHelpers.setNodeProperties
            // with the same setter handles.
            CallTracker.updateNode(composerImpl, columnPolicy, setMeasurePolicy);
            h3_2 setDensity = o1.g_2.d;
            CallTracker.updateNode(composerImpl, density, setDensity);
            h3_2 setLayoutDirection = o1.g_2.f;
            CallTracker.updateNode(composerImpl, layoutDirection, setLayoutDirection);
            h3_2 setViewConfiguration = o1.g_2.g;
            ComposeHelpers.startContent(0, columnContent,
                    ComposeHelpers.updateViewConfiguration(composerImpl, viewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -1163856341);
            t0.k_2 headerWidthModifier = i1_2.i(modifier, 1.0F);
            UiFunctions.getSpacing(composerImpl).getClass();
            // The header box is full width and exactly AppSpacing.headerHeight tall, so the image
            // inside is clipped or scaled by ComposeDefaults.imageScale within that fixed height
            // rather than setting the height itself.
            t0.k_2 headerModifier = i1_2.k(headerWidthModifier, AppSpacing.headerHeight);
            composerImpl.f0(733328855);
            e0 boxPolicy = v.r_2.c(RouteMapper.topStart, false, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 boxDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 boxLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 boxViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 boxContent = ComposeUtils.materializerOf(headerModifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, boxContent,
                    ComposeHelpers.setNodeProperties(composerImpl, boxPolicy, setMeasurePolicy, composerImpl, boxDensity,
                            setDensity, composerImpl, boxLayoutDirection, setLayoutDirection, composerImpl,
                            boxViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -2137368960);
            t0.k_2 imageModifier = i1_2.i(modifier, 1.0F);
            CursorUtil.Image(UiFunctions.painterResource(R.drawable.ic_location_permission, composerImpl), "Tutorial Weinberg",
                    imageModifier, null, ComposeDefaults.imageScale, 0.0F, null, composerImpl, 25016, 104);
            ComposeOutlines.endGroups(composerImpl, false, false, true, false);
            composerImpl.r(false);
            UiFunctions.getSpacing(composerImpl).getClass();
            float screenPadding = AppSpacing.screenPadding;
            // Spacer of screenPadding height separating the header box from the padded content
            // column; screenPadding is read once here and reused for the column's padding on the
            // next step.
            DateTimeUtils.Spacer(i1_2.k(modifier, screenPadding), composerImpl, 0);
            UiFunctions.getSpacing(composerImpl).getClass();
            t0.k_2 contentModifier = DateTimeUtils.padding(modifier, screenPadding);
            composerImpl.f0(-483455358);
            e0 contentPolicy = y_2.a(verticalArrangement, horizontalAlignment, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 contentDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 contentLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 contentViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 innerColumnContent = ComposeUtils.materializerOf(contentModifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, innerColumnContent,
                    ComposeHelpers.setNodeProperties(composerImpl, contentPolicy, setMeasurePolicy, composerImpl,
                            contentDensity, setDensity, composerImpl, contentLayoutDirection, setLayoutDirection,
                            composerImpl, contentViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -1163856341);
            UiFunctions.getSpacing(composerImpl).getClass();
            float textSpacing = AppSpacing.textSpacing;
            // Row with symmetric horizontal padding of textSpacing and zero vertical padding,
            // centered vertically. It only ever holds the one message text, or nothing when the
            // issue has no message.
            t0.k_2 rowModifier = i1_2.j(DateTimeUtils.paddingSymmetric(modifier, textSpacing, 0.0F, 2));
            v.e_2 rowArrangement = v.l_2.e;
            t0.c_2 rowAlignment = RouteMapper.centerVertically;
            composerImpl.f0(693286680);
            e0 rowPolicy = e1_2.a(rowArrangement, rowAlignment, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 rowDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 rowLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 rowViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 rowContent = ComposeUtils.materializerOf(rowModifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, rowContent,
                    ComposeHelpers.setNodeProperties(composerImpl, rowPolicy, setMeasurePolicy, composerImpl, rowDensity,
                            setDensity, composerImpl, rowLayoutDirection, setLayoutDirection, composerImpl,
                            rowViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -678309503);
            // The issue is mapped through LocationIssueMapper's switch map by ordinal. Case
            // numbers therefore follow that table, not the enum's declaration order. Cases 1 to 5
            // each pick a string resource: 1 activity, 2 and 3 location, 4 airplane mode, 5 GPS.
            // Any other value gives null.
            int[] switchMap = LocationIssueMapper.$SwitchMap$app$checkin3$LocationIssue;
            String message;
            switch (switchMap[permissionType.ordinal()]) {
                case 1:
                    composerImpl.f0(-1985934482);
                    message = DateTimeUtils.stringResource(R.string.permission_journey_activity, composerImpl);
                    break;
                case 2:
                case 3:
                    composerImpl.f0(-1985934927);
                    message = DateTimeUtils.stringResource(R.string.permission_journey_location, composerImpl);
                    break;
                case 4:
                    composerImpl.f0(-1985933588);
                    message = DateTimeUtils.stringResource(R.string.permission_journey_airplane_mode, composerImpl);
                    break;
                case 5:
                    composerImpl.f0(-1985934037);
                    message = DateTimeUtils.stringResource(R.string.permission_journey_gps, composerImpl);
                    break;
                default:
                    composerImpl.f0(-1985933161);
                    message = null;
                    break;
            }
            // A null message, from the default case, leaves the row empty; the row node itself is
            // still emitted so the layout below keeps the same structure.
            if (message != null) {
                b0_2 messageStyle = AppTypography.bodyStyle((e8_2) composerImpl.j(f8_2.a));
                long messageColor = y0.r_2.b(((d0.k0_2) composerImpl.j(l0_2.a)).g(), 0.7F);
                b8_2.c(message, null, messageColor, 0L, null, null, null, 0L, null, new e2.l_2(3), 0L, 0, false, 0,
                        null, messageStyle, composerImpl, 0, 0, 32250);
            }
            composerImpl.r(false);
            ComposeOutlines.endGroups(composerImpl, false, false, true, false);
            composerImpl.r(false);
            UiFunctions.getSpacing(composerImpl).getClass();
            DateTimeUtils.Spacer(i1_2.k(modifier, textSpacing), composerImpl, 0);
            Context context = (Context) composerImpl.j(i0_2.b);
            // The same switch map value picks the button. 1 gets the activity button with action
            // number 1. 2 and 3 get the location button with number 0. 4 gets the airplane-mode
            // button with number 2. 5 falls to the default case like any unmapped issue. So a GPS
            // issue shows a message but no button.
            int issue = switchMap[permissionType.ordinal()];
            t0.b_2 centerHorizontally = RouteMapper.centerHorizontally;
            g0_2 buttonModifier;
            PermissionRequestAction requestAction;
            o0.b_2 buttonContent;
            switch (issue) {
                case 1:
                    composerImpl.f0(-1198266337);
                    buttonModifier = new g0_2(centerHorizontally);
                    modifier.F(buttonModifier);
                    // The third constructor argument is the per-case number noted above; the
                    // action also receives the permissions state from the top of the function and
                    // the Context read from the composition just before the switch.
                    requestAction = new PermissionRequestAction(permissionsState, context, 1);
                    buttonContent = JourneySlots.activityButtonContent;
                    FlowFactory.TextButton(requestAction, buttonModifier, false, null, buttonContent, composerImpl,
                            805306368, 508);
                    break;
                case 2:
                case 3:
                    composerImpl.f0(-1198267357);
                    buttonModifier = new g0_2(centerHorizontally);
                    modifier.F(buttonModifier);
                    requestAction = new PermissionRequestAction(permissionsState, context, 0);
                    buttonContent = JourneySlots.locationButtonContent;
                    FlowFactory.TextButton(requestAction, buttonModifier, false, null, buttonContent, composerImpl,
                            805306368, 508);
                    break;
                case 4:
                    composerImpl.f0(-1198265307);
                    buttonModifier = new g0_2(centerHorizontally);
                    modifier.F(buttonModifier);
                    requestAction = new PermissionRequestAction(permissionsState, context, 2);
                    buttonContent = JourneySlots.airplaneModeButtonContent;
                    FlowFactory.TextButton(requestAction, buttonModifier, false, null, buttonContent, composerImpl,
                            805306368, 508);
                    break;
                default:
                    composerImpl.f0(-1198264305);
                    break;
            }
            composerImpl.r(false);
            UiFunctions.getSpacing(composerImpl).getClass();
            // Bottom spacer of AppSpacing.bottomSpacing, added whether or not a button was drawn,
            // so the card's bottom edge stays the same for every issue.
            DateTimeUtils.Spacer(i1_2.k(modifier, AppSpacing.bottomSpacing), composerImpl, 0);
            composerImpl.r(false);
            composerImpl.r(false);
            composerImpl.r(true);
            composerImpl.r(false);
            composerImpl.r(false);
            ComposeOutlines.endGroups(composerImpl, false, false, true, false);
            composerImpl.r(false);
        }
        // When composerImpl.v() returns a non-null m1_2, its d field receives a ContentWrapper
        // built from permissionType, the original i (not the locally computed mask) and the
        // selector 1. This happens on both the skip and the draw path.
        m1_2 scope = composerImpl.v();
        if (scope != null) {
            scope.d = new ContentWrapper(permissionType, i, 1);
        }
    }

    /**
     * Draws the ongoing-journey view. A remembered boolean state, showEndDialog, starts false and
     * controls the end-journey confirmation dialog at the bottom. onCheckoutNavigation is not read
     * in the body; it only travels to the restart lambda.
     */
    public static final void JourneyContent(JourneyViewModel viewModel, ch.a_2 onCheckoutNavigation, ch.a_2 onShowTicket,
            Composer composer, int i) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onCheckoutNavigation, "onCheckoutNavigation");
        Intrinsics.checkNotNullParameter(onShowTicket, "onShowTicket");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.g0(918406103);
        int dirty;
        // Bits 0xe describe viewModel; when the caller leaves them zero they become 4 or 2 from
        // composerImpl.e(viewModel).
        if ((i & 0xe) == 0) {
            dirty = (composerImpl.e(viewModel) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        // Worked example. If both checks come out as "2" and "128", then 2 | 128 = 130, and 130 &
        // 0x28b == 130 allows skipping when composerImpl.C() holds. A 4 for viewModel or a 256 for
        // onShowTicket drops bit 2 or bit 128, so the test fails and the view is redrawn. The bits
        // for onCheckoutNavigation (0x70) are outside the mask, so changing only that callback
        // never forces a redraw.
        if ((((i & 0x380) == 0 ? dirty | (composerImpl.e(onShowTicket) ? 256 : 128) : dirty) & 0x28b) == 130
                && composerImpl.C()) {
            composerImpl.Y();
        } else {
            composerImpl.f0(-492369756);
            // Remember-style slot: a new mutableStateOf(false) with structural equality is created
            // only when the slot value equals ComposeDefaults.empty. Every later pass casts the
            // stored object back, so the dialog flag survives recomposition.
            Object remembered = composerImpl.F();
            k9.d_2 empty = ComposeDefaults.empty;
            if (remembered == empty) {
                remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.t0(remembered);
            }
            composerImpl.r(false);
            a1_2 showEndDialog = (a1_2) remembered;
            t0.h_2 modifier = t0.h_2.a;
            t0.k_2 fillWidthModifier = i1_2.i(modifier, 1.0F);
            composerImpl.f0(-483455358);
            v.d_2 verticalArrangement = v.l_2.c;
            t0.b_2 horizontalAlignment = RouteMapper.start;
            e0 columnPolicy = y_2.a(verticalArrangement, horizontalAlignment, composerImpl);
            composerImpl.f0(-1323940314);
            q2_2 densityLocal = b1_2.e;
            g2.b_2 density = (g2.b_2) composerImpl.j(densityLocal);
            q2_2 layoutDirectionLocal = b1_2.k;
            g2.j_2 layoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            q2_2 viewConfigurationLocal = b1_2.o;
            e2_2 viewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o1.h_2.R.getClass();
            c1.e0 nodeFactory = o1.g_2.b;
            o0.b_2 columnContent = ComposeUtils.materializerOf(fillWidthModifier);
            boolean validApplier = composerImpl.a instanceof Applier;
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            h3_2 setMeasurePolicy = o1.g_2.e;
            CallTracker.updateNode(composerImpl, columnPolicy, setMeasurePolicy);
            h3_2 setDensity = o1.g_2.d;
            CallTracker.updateNode(composerImpl, density, setDensity);
            h3_2 setLayoutDirection = o1.g_2.f;
            CallTracker.updateNode(composerImpl, layoutDirection, setLayoutDirection);
            h3_2 setViewConfiguration = o1.g_2.g;
            ComposeHelpers.startContent(0, columnContent,
                    ComposeHelpers.updateViewConfiguration(composerImpl, viewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -1163856341);
            composerImpl.f0(733328855);
            e0 boxPolicy = v.r_2.c(RouteMapper.topStart, false, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 boxDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 boxLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 boxViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 boxContent = ComposeUtils.materializerOf(modifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, boxContent,
                    ComposeHelpers.setNodeProperties(composerImpl, boxPolicy, setMeasurePolicy, composerImpl, boxDensity,
                            setDensity, composerImpl, boxLayoutDirection, setLayoutDirection, composerImpl,
                            boxViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -2137368960);
            // Three handles that swing back and forth with random durations.
            m0_2 transition = UiFunctions.rememberInfiniteTransition(composerImpl);
            ih.i_2 durationRange = new ih.i_2(500, 800);
            gh.c_2 random = gh.d_2.a;
            // Each of the three animateFloat calls draws its own duration between 500 and 800 from
            // the same random source, and a new value is drawn on every pass through this code.
            // Each animation runs from -3 to 10 and repeats in Reverse mode.
            int duration = RandomUtils.nextInt(random, durationRange);
            r.z_2 easing = a0_2.d;
            t1_2 tween = UiFunctions.tween(duration, 0, easing, 2);
            x0_2 repeatMode = x0_2.Reverse;
            UiFunctions.animateFloat(transition, -3.0F, 10.0F, UiFunctions.infiniteRepeatable(tween, repeatMode, 4),
                    composerImpl, 4536);
            UiFunctions.animateFloat(transition, -3.0F, 10.0F, UiFunctions.infiniteRepeatable(
                    UiFunctions.tween(RandomUtils.nextInt(random, new ih.i_2(500, 800)), 0, easing, 2), repeatMode, 4),
                    composerImpl, 4536);
            UiFunctions.animateFloat(transition, -3.0F, 10.0F, UiFunctions.infiniteRepeatable(
                    UiFunctions.tween(RandomUtils.nextInt(random, new ih.i_2(500, 800)), 0, easing, 2), repeatMode, 4),
                    composerImpl, 4536);
            // The journey image fills the box width. The handle row is emitted after it inside the
            // same top-start box, so the row is laid out over the image starting at the box's
            // top-start corner.
            CursorUtil.Image(UiFunctions.painterResource(R.drawable.ic_on_journey, composerImpl), "on journey",
                    i1_2.i(modifier, 1.0F), null, ComposeDefaults.imageScale, 0.0F, null, composerImpl, 25016, 104);
            t0.k_2 rowModifier = i1_2.i(modifier, 1.0F);
            composerImpl.f0(693286680);
            e0 rowPolicy = e1_2.a(v.l_2.a, RouteMapper.top, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 rowDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 rowLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 rowViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 rowContent = ComposeUtils.materializerOf(rowModifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, rowContent,
                    ComposeHelpers.setNodeProperties(composerImpl, rowPolicy, setMeasurePolicy, composerImpl, rowDensity,
                            setDensity, composerImpl, rowLayoutDirection, setLayoutDirection, composerImpl,
                            rowViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -678309503);
            v.g1_2 rowScope = v.g1_2.a;
            // Three identical handle images, each built with f1_2.a on the row scope and 0.3F, sit
            // side by side in a row with arrangement v.l_2.a and top alignment.
            t0.k_2 firstHandleModifier = f1_2.a(rowScope, modifier, 0.3F);
            CursorUtil.Image(UiFunctions.painterResource(R.drawable.ic_on_journey_handle, composerImpl), "",
                    firstHandleModifier, null, null, 0.0F, null, composerImpl, 56, 120);
            t0.k_2 secondHandleModifier = f1_2.a(rowScope, modifier, 0.3F);
            CursorUtil.Image(UiFunctions.painterResource(R.drawable.ic_on_journey_handle, composerImpl), "",
                    secondHandleModifier, null, null, 0.0F, null, composerImpl, 56, 120);
            t0.k_2 thirdHandleModifier = f1_2.a(rowScope, modifier, 0.3F);
            CursorUtil.Image(UiFunctions.painterResource(R.drawable.ic_on_journey_handle, composerImpl), "",
                    thirdHandleModifier, null, null, 0.0F, null, composerImpl, 56, 120);
            ComposeOutlines.endGroups(composerImpl, false, false, true, false);
            ComposeOutlines.endGroups(composerImpl, false, false, false, true);
            composerImpl.r(false);
            composerImpl.r(false);
            UiFunctions.getSpacing(composerImpl).getClass();
            float blockSpacing = AppSpacing.blockSpacing;
            DateTimeUtils.Spacer(i1_2.k(modifier, blockSpacing), composerImpl, 0);
            t0.k_2 detailsWidthModifier = i1_2.i(modifier, 1.0F);
            UiFunctions.getSpacing(composerImpl).getClass();
            float screenPadding = AppSpacing.screenPadding;
            t0.k_2 detailsModifier = DateTimeUtils.paddingSymmetric(detailsWidthModifier, screenPadding, 0.0F, 2);
            // The details column gets the same arrangement and alignment as the outer column. It
            // is full width with horizontal screenPadding, and its policy comes from
            // ComposeHelpers.columnMeasurePolicy instead of a direct y_2.a call.
            e0 detailsPolicy = ComposeHelpers.columnMeasurePolicy(composerImpl, -483455358, verticalArrangement,
                    horizontalAlignment, composerImpl, -1323940314);
            g2.b_2 detailsDensity = (g2.b_2) composerImpl.j(densityLocal);
            g2.j_2 detailsLayoutDirection = (g2.j_2) composerImpl.j(layoutDirectionLocal);
            e2_2 detailsViewConfiguration = (e2_2) composerImpl.j(viewConfigurationLocal);
            o0.b_2 detailsContent = ComposeUtils.materializerOf(detailsModifier);
            if (!validApplier) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            ComposeHelpers.startContent(0, detailsContent,
                    ComposeHelpers.setNodeProperties(composerImpl, detailsPolicy, setMeasurePolicy, composerImpl,
                            detailsDensity, setDensity, composerImpl, detailsLayoutDirection, setLayoutDirection,
                            composerImpl, detailsViewConfiguration, setViewConfiguration, composerImpl),
                    composerImpl, 2058660585, -1163856341);
            String description = DateTimeUtils.stringResource(R.string.journey_description, composerImpl);
            b0_2 descriptionStyle = AppTypography.emphasisStyle(DateTimeUtils.typography(composerImpl));
            b8_2.c(description, null, DateTimeUtils.colorScheme(composerImpl).c(), 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, descriptionStyle, composerImpl, 0, 0, 32762);
            UiFunctions.getSpacing(composerImpl).getClass();
            DateTimeUtils.Spacer(i1_2.k(modifier, blockSpacing), composerImpl, 0);
            // If the journey or its verified check-in time is null, checkInTimeText becomes an
            // empty string. The text element is still composed, so the layout keeps its line
            // instead of collapsing.
            Journey journey = viewModel.getJourney();
            OffsetDateTime verifiedCheckInTime;
            String checkInTime;
            if (journey != null && (verifiedCheckInTime = journey.getVerifiedCheckInTime()) != null) {
                checkInTime = CursorUtil.formatTime(verifiedCheckInTime);
            } else {
                checkInTime = null;
            }
            String checkInTimeText = checkInTime != null ? checkInTime : "";
            b0_2 checkInTimeStyle = AppTypography.bodyStyle(DateTimeUtils.typography(composerImpl));
            b8_2.c(checkInTimeText, null, DateTimeUtils.colorScheme(composerImpl).c(), 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, checkInTimeStyle, composerImpl, 0, 0, 32762);
            Journey stationJourney = viewModel.getJourney();
            String stationName = stationJourney != null ? stationJourney.getCheckInStationName() : null;
            // A missing journey or station name still yields the "von " prefix followed by
            // nothing, so this text is never null.
            String stationText = ComposeHelpers.concat("von ", stationName != null ? stationName : "");
            b0_2 stationStyle = AppTypography.bodyStyle(DateTimeUtils.typography(composerImpl));
            b8_2.c(stationText, null, DateTimeUtils.colorScheme(composerImpl).c(), 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, stationStyle, composerImpl, 0, 0, 32762);
            ComposeHelpers.verticalSpacer(composerImpl, modifier, screenPadding, composerImpl, 0);
            y0_2 defaultPadding = c0_2.a;
            r0_2 buttonColors = c0_2.a(DateTimeUtils.colorScheme(composerImpl).h(), 0L, 0L, composerImpl, 0, 14);
            t0.k_2 buttonModifier = i1_2.i(modifier, 1.0F);
            UiFunctions.getSpacing(composerImpl).getClass();
            // The ticket button's content padding is blockSpacing on all four sides, and its
            // container color comes from colorScheme().h() via c0_2.a.
            y0_2 buttonPadding = new y0_2(blockSpacing, blockSpacing, blockSpacing, blockSpacing);
            composerImpl.f0(1157296644);
            // The ticket click handler is rebuilt by HashHelper.rememberCallback with selector 26
            // only when composerImpl.e(onShowTicket) is true or the slot is still
            // ComposeDefaults.empty; otherwise the stored object is reused, so the button keeps a
            // stable callback across passes.
            boolean ticketCallbackChanged = composerImpl.e(onShowTicket);
            Object storedTicketCallback = composerImpl.F();
            Object showTicketCallback = ticketCallbackChanged || storedTicketCallback == empty
                    ? HashHelper.rememberCallback(onShowTicket, 26, composerImpl)
                    : storedTicketCallback;
            composerImpl.r(false);
            FlowFactory.Button((ch.a_2) showTicketCallback, buttonModifier, false, null, null, null, null, buttonColors,
                    buttonPadding, JourneySlots.showTicketContent, composerImpl, 805306416, 124);
            UiFunctions.getSpacing(composerImpl).getClass();
            DateTimeUtils.Spacer(i1_2.k(modifier, screenPadding), composerImpl, 0);
            String endJourneyText = DateTimeUtils.stringResource(R.string.journey_button_end_journey, composerImpl);
            b0_2 endJourneyStyle = AppTypography.emphasisStyle(DateTimeUtils.typography(composerImpl));
            long endJourneyColor = DateTimeUtils.colorScheme(composerImpl).j();
            t0.b_2 centerHorizontally = RouteMapper.centerHorizontally;
            g0_2 endJourneyModifier = new g0_2(centerHorizontally);
            composerImpl.f0(1157296644);
            // Same reuse rule for the end-journey link: the click handler comes from
            // ComposeOutlines.rememberCallback with showEndDialog and selector 10. The text is
            // centered horizontally and made clickable with that handler.
            boolean dialogStateChanged = composerImpl.e(showEndDialog);
            Object storedOpenDialog = composerImpl.F();
            Object openDialog = dialogStateChanged || storedOpenDialog == empty
                    ? ComposeOutlines.rememberCallback(showEndDialog, 10, composerImpl)
                    : storedOpenDialog;
            composerImpl.r(false);
            b8_2.c(endJourneyText, ComposeUtils.clickable(endJourneyModifier, false, (ch.a_2) openDialog, 7),
                    endJourneyColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, endJourneyStyle,
                    composerImpl, 0, 0, 32760);
            UiFunctions.getSpacing(composerImpl).getClass();
            DateTimeUtils.Spacer(i1_2.k(modifier, AppSpacing.footerSpacing), composerImpl, 0);
            // Traveler summary with extra adults, children, bicycles, travel class and travel
            // card, drawn only when the view model currently has a journey.
            Journey travelersJourney = viewModel.getJourney();
            composerImpl.f0(-424604007);
            if (travelersJourney != null) {
                UiFunctions.getSpacing(composerImpl).getClass();
                t0.k_2 summaryModifier = DateTimeUtils.paddingSides(modifier, 0.0F, 0.0F, 0.0F, screenPadding, 7);
                DateTimeUtils.TravelerSummary(travelersJourney.getAdditionalAdultTravelers(),
                        travelersJourney.getChildrenCount(), travelersJourney.getBicyclesCount(),
                        travelersJourney.getTravelClass(), travelersJourney.getTravelCard(), summaryModifier, null,
                        false, composerImpl, 0, 192);
            }
            ComposeOutlines.endGroups(composerImpl, false, false, false, true);
            composerImpl.r(false);
            composerImpl.r(false);
            composerImpl.f0(-224122036);
            // The dialog is composed only while showEndDialog is true. Confirm runs an
            // ActionLambda holding viewModel and showEndDialog. Dismiss uses a callback remembered
            // by the same rule as above with selector 11. Inside this branch the value passed as
            // the dialog's last boolean is always true.
            if ((Boolean) showEndDialog.getValue()) {
                ActionLambda endJourneyAction = new ActionLambda(25, viewModel, showEndDialog);
                composerImpl.f0(1157296644);
                boolean dismissStateChanged = composerImpl.e(showEndDialog);
                Object storedDismiss = composerImpl.F();
                Object dismissDialog = dismissStateChanged || storedDismiss == empty
                        ? ComposeOutlines.rememberCallback(showEndDialog, 11, composerImpl)
                        : storedDismiss;
                composerImpl.r(false);
                FlowFactory.ConfirmationDialog(endJourneyAction, (ch.a_2) dismissDialog,
                        DateTimeUtils.stringResource(R.string.journey_button_end_journey, composerImpl),
                        DateTimeUtils.stringResource(R.string.journey_button_continue_journey, composerImpl),
                        DateTimeUtils.stringResource(R.string.manual_check_out_headline, composerImpl),
                        DateTimeUtils.stringResource(R.string.manual_check_out_text, composerImpl),
                        (Boolean) showEndDialog.getValue(), composerImpl, 0);
            }
            ComposeOutlines.endGroups(composerImpl, false, false, false, true);
            composerImpl.r(false);
            composerImpl.r(false);
        }
        m1_2 scope = composerImpl.v();
        if (scope != null) {
            // Stores a RestartLambda built from the three original arguments, the original i and
            // selector 21, on both skip and draw paths.
            scope.d = new RestartLambda(viewModel, onCheckoutNavigation, onShowTicket, i, 21);
        }
    }

    /**
     * Entry composable for the screen. Bits of defaults mark which arguments take default values:
     * 1 viewModel, 2 onCheckoutNavigation, 4 onShowTicket, 8 permissionState, 0x10 modifier. Only
     * bit 0x10 changes a value, replacing modifier with t0.h_2.a on the drawing path. The other
     * required arguments are null-checked above regardless.
     */
    public static final void JourneyScreen(JourneyViewModel viewModel, ch.a_2 onCheckoutNavigation,
            ch.a_2 onShowTicket, LocationIssue permissionState, t0.k_2 modifier, Composer composer, int i,
            int defaults) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onCheckoutNavigation, "onCheckoutNavigation");
        Intrinsics.checkNotNullParameter(onShowTicket, "onShowTicket");
        Intrinsics.checkNotNullParameter(permissionState, "permissionState");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.g0(958810049);
        int dirty;
        // Each argument owns three bits of dirty: 0xe, 0x70, 0x380, 0x1c00 and 0xe000. A defaulted
        // argument gets 6 in its slot (6, 0x30, 0x180, 0xc00, 0x6000). An argument the caller left
        // undescribed gets 4 or 2 shifted into its slot from composerImpl.e. Bits the caller
        // already supplied are kept.
        if ((defaults & 1) != 0) {
            dirty = i | 6;
        } else if ((i & 0xe) == 0) {
            dirty = (composerImpl.e(viewModel) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((i & 0x70) == 0) {
            dirty |= composerImpl.e(onCheckoutNavigation) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((i & 0x380) == 0) {
            dirty |= composerImpl.e(onShowTicket) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((i & 0x1c00) == 0) {
            dirty |= composerImpl.e(permissionState) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        t0.k_2 screenModifier;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            screenModifier = modifier;
        } else if ((0xe000 & i) == 0) {
            screenModifier = modifier;
            dirty |= composerImpl.e(modifier) ? 16384 : 8192;
        } else {
            screenModifier = modifier;
        }
        // Worked example. 9362 is 2 + 16 + 128 + 1024 + 8192, the "2" value in all five slots. A
        // defaulted slot of 6 contributes 2 after masking with 0xb6db, so it counts like an
        // unchanged argument. A slot of 4 contributes 0, and the test fails. Any argument reported
        // as changed forces a redraw even when composerImpl.C() is true.
        if ((dirty & 0xb6db) == 9362 && composerImpl.C()) {
            composerImpl.Y();
        } else {
            // On the skip path screenModifier stays equal to the passed modifier, even when bit
            // 0x10 is set; only here is it swapped for t0.h_2.a, which also changes what the
            // restart lambda receives.
            t0.h_2 companion = t0.h_2.a;
            if (modifierDefault != 0) {
                screenModifier = companion;
            }
            // Journey state comes from the ZalbevikLib singleton's check-in/check-out API, not from
            // viewModel, so it updates even when the view model does not.
            State journeyState = CallTracker.collectAsState(
                    ZalbevikLib.Companion.getInstance().getCheckInCheckOutApi().getJourneyState(), composerImpl);
            // Loading is read before the layout is built, but the indicator is composed only after
            // the column's groups are closed, as a sibling that follows the column.
            boolean loading = viewModel.isLoading();
            // Effect keyed by the view model's events object; its job receives viewModel and
            // onCheckoutNavigation, with null as the third argument.
            DateTimeUtils.LaunchedEffect(viewModel.getEvents(),
                    new ConnectionCheckJob(viewModel, onCheckoutNavigation, null), composerImpl);
            JourneyState value = (JourneyState) journeyState.getValue();
            composerImpl.f0(511388516);
            // The OnIdleWatcher is rebuilt whenever composerImpl.e reports a change for either
            // journeyState or onCheckoutNavigation, or the slot is still empty. The effect on the
            // following line is keyed by the current JourneyState value read just above.
            boolean inputsChanged = composerImpl.e(journeyState) | composerImpl.e(onCheckoutNavigation);
            Object watcher = composerImpl.F();
            if (inputsChanged || watcher == ComposeDefaults.empty) {
                watcher = new OnIdleWatcher(onCheckoutNavigation, journeyState, null);
                composerImpl.t0(watcher);
            }
            composerImpl.r(false);
            DateTimeUtils.LaunchedEffect(value, (ch.n_2) watcher, composerImpl);
            // The column fills its space via i1_2.h on screenModifier and scrolls vertically with
            // a remembered scroll state; the other two scroll arguments are false and 14.
            t0.k_2 scrollModifier = ComposeUtils.verticalScroll(i1_2.h(screenModifier),
                    ComposeUtils.rememberScrollState(composerImpl), false, 14);
            composerImpl.f0(-483455358);
            e0 columnPolicy = y_2.a(v.l_2.c, RouteMapper.start, composerImpl);
            composerImpl.f0(-1323940314);
            g2.b_2 density = (g2.b_2) composerImpl.j(b1_2.e);
            g2.j_2 layoutDirection = (g2.j_2) composerImpl.j(b1_2.k);
            e2_2 viewConfiguration = (e2_2) composerImpl.j(b1_2.o);
            o1.h_2.R.getClass();
            c1.e0 nodeFactory = o1.g_2.b;
            o0.b_2 columnContent = ComposeUtils.materializerOf(scrollModifier);
            if (!(composerImpl.a instanceof Applier)) {
                CallTracker.invalidApplier();
                throw null;
            }
            composerImpl.i0();
            if (composerImpl.L) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.v0();
            }
            composerImpl.x = false;
            CallTracker.updateNode(composerImpl, columnPolicy, o1.g_2.e);
            CallTracker.updateNode(composerImpl, density, o1.g_2.d);
            CallTracker.updateNode(composerImpl, layoutDirection, o1.g_2.f);
            ComposeHelpers.startContent(0, columnContent,
                    ComposeHelpers.updateViewConfiguration(composerImpl, viewConfiguration, o1.g_2.g, composerImpl),
                    composerImpl, 2058660585, -1163856341);
            int headlineRes;
            // The headline mapping differs from the message mapping in PermissionStateContent:
            // here AIRPLANE_MODE_ENABLED shares the location headline. Every enum value not named,
            // including any GPS issue, falls back to the plain journey headline. permissionState
            // cannot be null here because of the check at the top.
            switch (permissionState) {
                case NO_ACTIVITY:
                    headlineRes = R.string.permission_journey_activity_headline;
                    break;
                case NO_LOCATION:
                case NO_BACKGROUND_LOCATION:
                case AIRPLANE_MODE_ENABLED:
                    headlineRes = R.string.permission_journey_location_headline;
                    break;
                default:
                    headlineRes = R.string.journey_headline;
                    break;
            }
            String headline = DateTimeUtils.stringResource(headlineRes, composerImpl);
            b0_2 headlineStyle = AppTypography.headlineStyle((e8_2) composerImpl.j(f8_2.a));
            long headlineColor = ((d0.k0_2) composerImpl.j(l0_2.a)).c();
            t0.b_2 centerHorizontally = RouteMapper.centerHorizontally;
            g0_2 headlineModifier = new g0_2(centerHorizontally);
            UiFunctions.getSpacing(composerImpl).getClass();
            float textSpacing = AppSpacing.textSpacing;
            // Headline is centered horizontally, uses headlineStyle with color c() from the theme,
            // and gets textSpacing as the only nonzero side of its padding.
            b8_2.c(headline, DateTimeUtils.paddingSides(headlineModifier, 0.0F, textSpacing, 0.0F, 0.0F, 13),
                    headlineColor, 0L, null, null, null, 0L, null, new e2.l_2(3), 0L, 0, false, 0, null, headlineStyle,
                    composerImpl, 0, 0, 32248);
            UiFunctions.getSpacing(composerImpl).getClass();
            DateTimeUtils.Spacer(i1_2.k(companion, textSpacing), composerImpl, 0);
            UiFunctions.getSpacing(composerImpl).getClass();
            // The card is padded horizontally by screenPadding. Its content lambda receives the
            // computed mask dirty rather than the raw i, together with permissionState, viewModel,
            // both callbacks and selector 9.
            CallTracker.Card(i1_2.j(DateTimeUtils.paddingSymmetric(companion, AppSpacing.screenPadding, 0.0F, 2)), null,
                    CursorUtil.composableLambda(composerImpl, 1151374351,
                            new ScreenContentLambda(permissionState, viewModel, onCheckoutNavigation, onShowTicket,
                                    dirty, 9)),
                    composerImpl, 384, 2);
            composerImpl.r(false);
            composerImpl.r(false);
            composerImpl.r(true);
            composerImpl.r(false);
            composerImpl.r(false);
            if (loading) {
                CursorUtil.LoadingIndicator(null, composerImpl, 0, 1);
            }
        }
        m1_2 scope = composerImpl.v();
        if (scope != null) {
            // Restart lambda gets screenModifier, which after a redraw with bit 0x10 set is
            // t0.h_2.a, plus the original i and defaults. Because defaults still carries bit 0x10,
            // a restart swaps in t0.h_2.a again.
            scope.d = new ContentLambda(viewModel, onCheckoutNavigation, onShowTicket, permissionState, screenModifier,
                    i, defaults);
        }
    }
}
