/*
 * Renders two kinds of route-detail entries with Compose. A transport leg shows fixed-width
 * duration text, a solid divider, a title row through ResultKt.drawIconText, a spacer and an
 * optional subtitle. A walking leg shows a dashed divider, a tinted walk icon and formatted walk
 * text. Each entry builds two layout nodes by hand on ComposerImpl and sizes its divider from a
 * base height divided by timelineIndex, clamped to a minimum. drawDivider serves both entry kinds
 * and can skip itself when its inputs are unchanged. Every public method opens a restart group
 * and, on exit, gives the restart scope a block holding its resolved arguments.
 */
package app.route.ui;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.DashPathEffect;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.b1_2;

import app.ui.compose.ComposeUtils;

import ch.Callback;

import app.compose.ComposeSetter;
import app.compose.LocalStoreSuspend;
import app.compose.LocalTextStyle;
import app.compose.Text;
import app.compose.TextStyleHolder;

import d8.ShapeFactory;

import app.ticket.AppContainer;
import app.ticket.TransportType;

import de.db.dbs.zalbevik.R;

import g2.Density;
import g2.LayoutDirection;

import gl.CallTracker;

import h0.Composer;
import h0.ComposerImpl;
import h0.CompositionLocalKey;
import h0.RecomposeScope;

import java.time.Duration;

import app.reflect.ResultKt;

import m1.MeasurePolicy;

import ni.RouteMapper;

import o0.ComposableLambda;

import o1.ComposeNode;
import o1.ComposeUiNode;

import app.ui2.ComposeHelpers;

import app.flow.ArrowStyle;

import app.state2.Modifier2;
import app.state2.Modifier2Companion;

import app.layout.TenantConfig;

import tj.ArraysKt;

import app.ui.journey.Arrangement;
import app.ui.journey.ColumnMeasure;
import app.ui.journey.RowMeasure;
import app.ui.journey.SizeMode;
import app.ui.journey.SizeUtils;
import app.ui.journey.Vertical;

import y0.Colors;
import y0.PathEffect;
import y0.PathEffectHolder;

import z8.CursorUtil;

public abstract class RouteDetailsKt {

    /**
     * One dash effect shared by all walk entries; it is built once when the class loads, so every
     * call passes the same instance to drawDivider.
     */
    public static final PathEffectHolder dashPathEffect;

    static {
        // DashPathEffect reads this array as alternating on and off lengths, so lines get 20-unit
        // dashes with 20-unit gaps, starting at phase 0.
        float[] intervals = {20.0f, 20.0f};
        dashPathEffect = new PathEffectHolder(new DashPathEffect(intervals, 0.0f));
    }

    /**
     * Emits one transport entry. changed holds the caller's per-argument change flags in 3-bit
     * slots after bit 0, and changed1 selects which optional arguments fall back to defaults.
     * timelineIndex divides the base segment height before the minimum clamp below.
     */
    public static final void drawTransportSegment(
            Modifier2 modifier,
            Duration travelDuration,
            String transportTypeName,
            TransportType transportType,
            String subtitle,
            int timelineIndex,
            float timelineHeight,
            Callback onClick,
            Composer composer,
            int changed,
            int changed1
    ) {
        // The three required arguments are checked before any group is opened, so a null fails
        // without leaving an unmatched restart group in the composer.
        Intrinsics.checkNotNullParameter(travelDuration, "travelDuration");
        Intrinsics.checkNotNullParameter(transportTypeName, "transportTypeName");
        Intrinsics.checkNotNullParameter(transportType, "transportType");

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-620806042);

        Modifier2Companion baseModifier = Modifier2Companion.INSTANCE;
        // changed1 bits pick defaults: 1 gives the companion modifier, 16 drops the subtitle, 64
        // turns timelineHeight into a start padding of 0, and 128 uses
        // RouteDetailsLambdas.defaultOnClick. For example, changed1 = 17 (1 + 16) keeps the
        // caller's padding and click handler but uses the plain modifier and no subtitle.
        Modifier2 column1Modifier = (changed1 & 1) != 0 ? baseModifier : modifier;
        String actualSubtitle = (changed1 & 16) != 0 ? null : subtitle;
        float startPadding = (changed1 & 64) != 0 ? 0 : timelineHeight;
        Callback onClickCallback = (changed1 & 128) != 0 ? RouteDetailsLambdas.defaultOnClick : onClick;

        // currentDimensions is read and only null-checked through getClass(); the sizes actually
        // used come from static DimensionConstants fields, and the same pattern recurs before each
        // dimension read below.
        ArraysKt.currentDimensions(composerImpl).getClass();
        // The height is the base divided by timelineIndex, raised to the minimum if smaller. With
        // a base of 120 and index 3 the result is 40, and a minimum of 48 would lift it to 48.
        float segmentHeight = app.theme2.DimensionConstants.transportSegmentHeight / timelineIndex;
        ArraysKt.currentDimensions(composerImpl).getClass();
        float minSegmentHeight = app.theme2.DimensionConstants.transportSegmentMinHeight;
        if (Float.compare(segmentHeight, minSegmentHeight) < 0) {
            segmentHeight = minSegmentHeight;
        }

        SizeMode minimumHeightSize = SizeMode.Min;
        // The outer node is sized with SizeMode.Min intrinsic height; the inner node below uses
        // the same mode.
        Modifier2 column1 = h1.DateTimeUtils.intrinsicHeight(column1Modifier, minimumHeightSize);

        app.state2.Alignment startAlignment = RouteMapper.rowAlignment;
        composerImpl.startReplaceableGroup(693286680);

        MeasurePolicy columnMeasure = ColumnMeasure.measurePolicy(Arrangement.start, startAlignment, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);

        CompositionLocalKey densityLocal = b1_2.e;
        // Density, layout direction and view configuration come from their composition locals and
        // are written onto the node further down, so the node follows changes to those locals on
        // recomposition.
        Density density = (Density) composerImpl.consume(densityLocal);
        CompositionLocalKey layoutDirectionLocal = b1_2.k;
        LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(layoutDirectionLocal);
        CompositionLocalKey viewConfigLocal = b1_2.o;
        ViewConfiguration viewConfiguration = (ViewConfiguration) composerImpl.consume(viewConfigLocal);

        ComposeUiNode.Companion.getClass();
        app.draw.setters.NodeApplier applier = ComposeNode.applier;
        ComposableLambda materializer = ComposeUtils.materializerOf(column1);

        // The node can only be emitted through an h0.Applier. failNoComposer reports the error,
        // and throw null keeps execution from continuing even if that call returned.
        boolean isComposing = composerImpl.applier instanceof h0.Applier;
        if (!isComposing) {
            CallTracker.failNoComposer();
            throw null;
        }

        composerImpl.startReusableNode();

        // While inserting, apply(applier) creates the node; otherwise useNode reuses the existing
        // node, and the setters below only update its values.
        if (composerImpl.inserting) {
            composerImpl.apply(applier);
        } else {
            composerImpl.useNode();
        }

        composerImpl.reusing = false;

        ComposeSetter measurePolicySetter = ComposeNode.setMeasurePolicy;
        // Measure policy, density and layout direction are set here one by one. The view
        // configuration setter goes to finishLayout instead, whose result is passed with the
        // materializer for column1 into drawItemPair.
        CallTracker.setValue(composerImpl, columnMeasure, measurePolicySetter);
        ComposeSetter densitySetter = ComposeNode.setDensity;
        CallTracker.setValue(composerImpl, density, densitySetter);
        ComposeSetter layoutDirectionSetter = ComposeNode.setLayoutDirection;
        CallTracker.setValue(composerImpl, layoutDirection, layoutDirectionSetter);
        ComposeSetter viewConfigurationSetter = ComposeNode.setViewConfiguration;

        ComposeHelpers.drawItemPair(
                0,
                materializer,
                ComposeHelpers.finishLayout(composerImpl, viewConfiguration, viewConfigurationSetter, composerImpl),
                composerImpl,
                2058660585,
                -678309503
        );

        ArraysKt.currentDimensions(composerImpl).getClass();
        // A fixed durationWidth gives the duration text the same width in every transport entry;
        // of the four padding sides only the end one is nonzero.
        Modifier2 timeTextModifier = SizeUtils.width(baseModifier, app.theme2.DimensionConstants.durationWidth);

        ArraysKt.currentDimensions(composerImpl).getClass();
        Modifier2 paddedTimeTextModifier = h1.DateTimeUtils.padding(timeTextModifier, 0.0f, 0.0f, app.theme2.DimensionConstants.durationEndPadding, 0.0f, 11);

        String formattedDuration = AppContainer.formatDuration(travelDuration, null, true, 1);

        CompositionLocalKey typographyLocal = LocalTextStyle.local;
        TenantConfig timeTextStyle = app.theme2.AppTypography.timeTextStyle((TextStyleHolder) composerImpl.consume(typographyLocal));

        // The same default colour is reused for the subtitle text further down.
        long textColor = y0.ColorConstants.defaultColor;

        Text.text(
                formattedDuration,
                paddedTimeTextModifier,
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                new common.lazy.TextIndent(5),
                0L,
                0,
                false,
                0,
                null,
                timeTextStyle,
                composerImpl,
                384, 0, 32248
        );

        // defaults = 2 marks the path effect as defaulted, so drawDivider resolves it to null,
        // unlike the dashed effect passed by drawWalkSegment.
        drawDivider(segmentHeight, null, composerImpl, 0, 2);

        // The inner node fills the available width, uses min intrinsic height, and is offset only
        // on its start side by contentStartPadding.
        Modifier2 rowModifier = SizeUtils.fillMaxWidth(baseModifier, 1.0f);
        rowModifier = h1.DateTimeUtils.intrinsicHeight(rowModifier, minimumHeightSize);

        ArraysKt.currentDimensions(composerImpl).getClass();
        rowModifier = h1.DateTimeUtils.padding(rowModifier, app.theme2.DimensionConstants.contentStartPadding, 0.0f, 0.0f, 0.0f, 14);

        composerImpl.startReplaceableGroup(-483455358);
        // Unlike the outer node, this one measures with RowMeasure, Arrangement.top and
        // RouteMapper.columnAlignment.
        MeasurePolicy rowMeasure = RowMeasure.measurePolicy(Arrangement.top, RouteMapper.columnAlignment, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);

        Density density2 = (Density) composerImpl.consume(densityLocal);
        LayoutDirection layoutDirection2 = (LayoutDirection) composerImpl.consume(layoutDirectionLocal);
        ViewConfiguration viewConfiguration2 = (ViewConfiguration) composerImpl.consume(viewConfigLocal);

        ComposableLambda materializer2 = ComposeUtils.materializerOf(rowModifier);
        // isComposing from the outer node is reused here rather than re-read from
        // composerImpl.applier.
        if (!isComposing) {
            CallTracker.failNoComposer();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.apply(applier);
        } else {
            composerImpl.useNode();
        }
        composerImpl.reusing = false;

        // composeLayout receives each node value paired with its setter, in the same order as the
        // outer node's separate setValue calls.
        ComposeHelpers.drawItemPair(
                0,
                materializer2,
                ComposeHelpers.composeLayout(
                        composerImpl,
                        rowMeasure,
                        measurePolicySetter,
                        composerImpl,
                        density2,
                        densitySetter,
                        composerImpl,
                        layoutDirection2,
                        layoutDirectionSetter,
                        composerImpl,
                        viewConfiguration2,
                        viewConfigurationSetter,
                        composerImpl
                ),
                composerImpl,
                2058660585,
                -1163856341
        );

        TenantConfig titleStyle = app.theme2.AppTypography.titleStyle((TextStyleHolder) composerImpl.consume(typographyLocal));
        // Shifting right by 3 moves each argument's 3-bit change slot down one position to match
        // drawIconText's parameter order. transportTypeName's bits 0x380 land at 0x70 and
        // transportType's 0x1C00 at 0x380. timelineHeight's 0x380000 lands at 0x70000 and
        // onClick's 0x1C00000 at 0x380000. The mask below keeps only these four slots.
        int shiftedChanged = changed >> 3;

        // startPadding (timelineHeight or 0) and the resolved click callback are forwarded to the
        // title row together with the transport name and type.
        ResultKt.drawIconText(
                null,
                transportTypeName,
                transportType,
                0L,
                titleStyle,
                startPadding,
                onClickCallback,
                composerImpl,
                shiftedChanged & 0x70 | shiftedChanged & 0x380 | 0x70000 & shiftedChanged | shiftedChanged & 0x380000,
                9
        );

        ArraysKt.currentDimensions(composerImpl).getClass();
        Modifier2 spacerModifier = SizeUtils.height(baseModifier, app.theme2.DimensionConstants.spacerHeight);

        h1.DateTimeUtils.spacer(spacerModifier, composerImpl, 0);

        // The subtitle has its own replaceable group, so switching between having and not having a
        // subtitle across recompositions only replaces this group's content.
        composerImpl.startReplaceableGroup(-2077769752);
        if (actualSubtitle != null) {
            TenantConfig subtitleTextStyle = app.theme2.AppTypography.subtitleStyle((TextStyleHolder) composerImpl.consume(typographyLocal));
            Text.text(
                    actualSubtitle,
                    null,
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    1,
                    false,
                    4,
                    null,
                    subtitleTextStyle,
                    composerImpl,
                    384, 3120, 22522
            );
        }
        // The end calls close groups opened above, innermost first; adding or removing a group or
        // node in this method needs a matching change here, or the restart group ends unbalanced.
        app.mapstyle.LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, false, true);
        app.mapstyle.LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, false, false);
        composerImpl.end(true);
        composerImpl.end(false);
        composerImpl.end(false);

        // When a restart scope comes back, it gets a block with the resolved arguments (defaults
        // already applied) and both original flag words, so a restart replays this entry with the
        // same inputs.
        RecomposeScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.scopeUpdateScope = new TimeBaseKt(
                    column1Modifier,
                    travelDuration,
                    transportTypeName,
                    transportType,
                    actualSubtitle,
                    timelineIndex,
                    startPadding,
                    onClickCallback,
                    changed,
                    changed1
            );
        }
    }

    /**
     * Draws a divider box of the given height, offset by dividerStartPadding, styled by an
     * ArrowStyle built from the theme's divider width and the optional path effect. Bit 1 of
     * defaults marks height as defaulted and bit 2 the path effect.
     */
    public static final void drawDivider(float height, PathEffect pathEffect, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(127788837);

        int dirty;
        // dirty merges the caller's flags for height (mask 14, bits 1 to 3) with the composer's
        // own comparison when the caller gave none. With changed = 0, a new height gives 4 and an
        // unchanged height gives 2; a defaulted height ORs in 6.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (composerImpl.changed(height) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        int pathEffectDefault = defaults & 2;
        // The body is skipped only when the path effect is defaulted, the masked flags equal 18
        // and the composer is skipping. dirty = 2 gives (2 | 16) & 91 = 18 and skips, while dirty
        // = 4 gives 16 and redraws. drawWalkSegment passes defaults = 0, so its divider never
        // takes this branch.
        if (pathEffectDefault == 2 && ((pathEffectDefault != 0 ? dirty | 16 : dirty) & 91) == 18 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // When the body runs, a defaulted path effect becomes null here, and that value rather
            // than the caller's is what the restart block captures.
            if (pathEffectDefault != 0) {
                pathEffect = null;
            }

            composerImpl.startReplaceableGroup(-475063437);
            // The colour scheme local is read twice, each read wrapped in a replaceable group with
            // the same key, and only null-checked; the line width and start padding come from
            // static DimensionConstants fields.
            CompositionLocalKey colorSchemeLocal = app.theme2.ThemeSetup.colorScheme;
            app.theme2.DimensionValues colorScheme = (app.theme2.DimensionValues) composerImpl.consume(colorSchemeLocal);
            composerImpl.end(false);
            colorScheme.getClass();
            float lineWidth = app.theme2.DimensionConstants.dividerWidth;

            Modifier2 dividerModifier = SizeUtils.height(Modifier2Companion.INSTANCE, height);

            composerImpl.startReplaceableGroup(-475063437);
            app.theme2.DimensionValues colorScheme2 = (app.theme2.DimensionValues) composerImpl.consume(colorSchemeLocal);
            composerImpl.end(false);
            colorScheme2.getClass();

            Modifier2 paddedDividerModifier = h1.DateTimeUtils.padding(dividerModifier, app.theme2.DimensionConstants.dividerStartPadding, 0.0f, 0.0f, 0.0f, 14);

            ResultKt.box(
                    paddedDividerModifier,
                    new ArrowStyle(lineWidth, pathEffect, 3),
                    composerImpl,
                    0
            );
        }

        RecomposeScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // The restart block captures height, the path effect as resolved above and the
            // original changed and defaults words.
            recomposeScope.scopeUpdateScope = new OnNextConsumer(height, pathEffect, changed, defaults);
        }
    }

    /**
     * Emits one walking entry with a dashed divider, a walk icon and the walk text. Only bit 1 of
     * changed1 is checked, selecting the companion modifier; timelineIndex divides
     * walkSegmentHeight the same way the transport entry divides its base.
     */
    public static final void drawWalkSegment(
            Modifier2 modifier,
            Duration travelDuration,
            int timelineIndex,
            Composer composer,
            int changed,
            int changed1
    ) {
        Intrinsics.checkNotNullParameter(travelDuration, "travelDuration");

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-566987872);

        Modifier2Companion baseModifier = Modifier2Companion.INSTANCE;
        Modifier2 modifierPass = (changed1 & 1) != 0 ? baseModifier : modifier;

        ArraysKt.currentDimensions(composerImpl).getClass();
        float segmentHeight = app.theme2.DimensionConstants.walkSegmentHeight;

        ArraysKt.currentDimensions(composerImpl).getClass();
        float subMinHeight = app.theme2.DimensionConstants.walkSegmentMinHeight;

        // Same clamp as the transport entry but with the walk constants: base 60 and index 2 give
        // 30, raised to walkSegmentMinHeight if that is larger.
        float desiredHeight = segmentHeight / timelineIndex;
        float finalSubHeight = Float.compare(desiredHeight, subMinHeight) < 0 ? subMinHeight : desiredHeight;

        Modifier2 column1Modifier = h1.DateTimeUtils.intrinsicHeight(modifierPass, SizeMode.Min);

        app.state2.Alignment startAlignment = RouteMapper.rowAlignment;
        composerImpl.startReplaceableGroup(693286680);
        Vertical startArrangement = Arrangement.start;
        // startArrangement and startAlignment stay in locals because the inner node below is
        // measured with the same ColumnMeasure policy.
        MeasurePolicy columnMeasure = ColumnMeasure.measurePolicy(startArrangement, startAlignment, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);

        CompositionLocalKey densityLocal = b1_2.e;
        Density density = (Density) composerImpl.consume(densityLocal);
        CompositionLocalKey layoutDirectionLocal = b1_2.k;
        LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(layoutDirectionLocal);
        CompositionLocalKey viewConfigLocal = b1_2.o;
        ViewConfiguration viewConfiguration = (ViewConfiguration) composerImpl.consume(viewConfigLocal);
        ComposeUiNode.Companion.getClass();
        app.draw.setters.NodeApplier applier = ComposeNode.applier;

        ComposableLambda materializer = ComposeUtils.materializerOf(column1Modifier);
        boolean isComposing = composerImpl.applier instanceof h0.Applier;
        if (!isComposing) {
            CallTracker.failNoComposer();
            throw null;
        }

        composerImpl.startReusableNode();

        if (composerImpl.inserting) {
            composerImpl.apply(applier);
        } else {
            composerImpl.useNode();
        }
        composerImpl.reusing = false;

        ComposeSetter measurePolicySetter = ComposeNode.setMeasurePolicy;
        CallTracker.setValue(composerImpl, columnMeasure, measurePolicySetter);
        ComposeSetter densitySetter = ComposeNode.setDensity;
        CallTracker.setValue(composerImpl, density, densitySetter);
        ComposeSetter layoutDirectionSetter = ComposeNode.setLayoutDirection;
        CallTracker.setValue(composerImpl, layoutDirection, layoutDirectionSetter);
        ComposeSetter viewConfigurationSetter = ComposeNode.setViewConfiguration;

        ComposeHelpers.drawItemPair(
                0,
                materializer,
                ComposeHelpers.finishLayout(composerImpl, viewConfiguration, viewConfigurationSetter, composerImpl),
                composerImpl,
                2058660585,
                -678309503
        );

        // changed = 64 leaves the height slot (bits 1 to 3) empty, so drawDivider compares the
        // height itself and gets 66 or 68. With defaults = 0 it keeps the dashed effect and does
        // not skip.
        drawDivider(finalSubHeight, dashPathEffect, composerImpl, 64, 0);

        Modifier2 subPathModifier = SizeUtils.fillMaxWidth(baseModifier, 1.0f);

        ArraysKt.currentDimensions(composerImpl).getClass();
        // As in the transport entry, the inner node fills the width and is offset only by
        // contentStartPadding, but here it gets no intrinsic height modifier.
        subPathModifier = h1.DateTimeUtils.padding(subPathModifier, app.theme2.DimensionConstants.contentStartPadding, 0.0f, 0.0f, 0.0f, 14);

        composerImpl.startReplaceableGroup(693286680);
        MeasurePolicy columnMeasure2 = ColumnMeasure.measurePolicy(startArrangement, startAlignment, composerImpl);
        composerImpl.startReplaceableGroup(-1323940314);
        Density density2 = (Density) composerImpl.consume(densityLocal);
        LayoutDirection layoutDirection2 = (LayoutDirection) composerImpl.consume(layoutDirectionLocal);
        ViewConfiguration viewConfiguration2 = (ViewConfiguration) composerImpl.consume(viewConfigLocal);

        ComposableLambda materializer2 = ComposeUtils.materializerOf(subPathModifier);
        if (!isComposing) {
            CallTracker.failNoComposer();
            throw null;
        }
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.apply(applier);
        } else {
            composerImpl.useNode();
        }
        composerImpl.reusing = false;

        ComposeHelpers.drawItemPair(
                0,
                materializer2,
                ComposeHelpers.composeLayout(
                        composerImpl,
                        columnMeasure2,
                        measurePolicySetter,
                        composerImpl,
                        density2,
                        densitySetter,
                        composerImpl,
                        layoutDirection2,
                        layoutDirectionSetter,
                        composerImpl,
                        viewConfiguration2,
                        viewConfigurationSetter,
                        composerImpl
                ),
                composerImpl,
                2058660585,
                -678309503
        );

        ArraysKt.currentDimensions(composerImpl).getClass();
        // Only the end side is padded, separating the icon from the walk text emitted after it.
        Modifier2 walkingIconModifier = h1.DateTimeUtils.padding(baseModifier, 0.0f, 0.0f, app.theme2.DimensionConstants.iconEndPadding, 0.0f, 11);

        int drawable = R.drawable.ic_walk_figure;
        b1.Painter walkIcon = ArraysKt.painterResource(drawable, composerImpl);

        int blendMode = Colors.blendMode;
        CompositionLocalKey colorsLocal = LocalStoreSuspend.local;

        // The icon is tinted with the palette's text colour and labelled "Walk figure" for
        // accessibility services.
        CursorUtil.image(
                walkIcon,
                "Walk figure",
                walkingIconModifier,
                null,
                null,
                0.0f,
                ShapeFactory.tint(5, ((app.compose.ColorPalette) composerImpl.consume(colorsLocal)).textColor()),
                composerImpl,
                56, 56
        );

        int textRes = R.string.route_detail_walk_line;
        // The walk text is a string resource whose only format argument is the formatted duration;
        // formatDuration gets false and 3 here, while the transport entry passes true and 1.
        Object[] args = new Object[]{AppContainer.formatDuration(travelDuration, null, false, 3)};
        String stringResource2 = h1.DateTimeUtils.stringResource(textRes, args, composerImpl);

        TenantConfig textStyle = app.theme2.AppTypography.subtitleStyle((TextStyleHolder) composerImpl.consume(LocalTextStyle.local));

        // Unlike the transport entry, which uses y0.ColorConstants.defaultColor, this text takes
        // its colour from the palette in LocalStoreSuspend.
        Text.text(
                stringResource2,
                null,
                ((app.compose.ColorPalette) composerImpl.consume(colorsLocal)).textColor(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                2,
                null,
                textStyle,
                composerImpl,
                0, 3120, 22522
        );

        // The end calls close groups opened above, innermost first; there is one fewer than in
        // drawTransportSegment, which also has its subtitle group to close.
        app.mapstyle.LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, true, false);
        app.mapstyle.LayerStyleHelpers.writeFourBooleans(composerImpl, false, false, false, true);
        composerImpl.end(false);
        composerImpl.end(false);

        // The restart block gets the resolved modifier, the duration, the index and both original
        // flag words.
        RecomposeScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.scopeUpdateScope = new options.ContentLambda(
                    timelineIndex,
                    changed,
                    changed1,
                    3,
                    modifierPass,
                    travelDuration
            );
        }
    }

}
