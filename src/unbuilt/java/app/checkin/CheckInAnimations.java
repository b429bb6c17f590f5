/*
 * Composes the check-in result screen: a full-size box with the theme background, an optional
 * radial gradient, a title and a subtitle, one Lottie animation chosen by the LoadState, and a
 * footer of logos. drawCheckInAnimation picks light or dark asset files from the theme and
 * AppFlavor. It keeps one remembered boolean that turns true once a success or error animation is
 * composed, and it animates the gradient radius from that flag. Success and error also launch
 * remembered effects built from onSuccess and onError. drawPoweredBy renders the footer column,
 * and getBackgroundColor supplies the color passed with both text lines.
 */
package app.checkin;

import alignments.RouteMapper;

import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.e2_2;

import animation.AnimationState;
import animation.Animations;
import animation.Easing;
import animation.EasingCurves;

import app.compose.LocalStoreSuspend;
import app.compose.Text;
import app.compose.TextStyleHolder;
import app.compose.ThemeState;
import app.composition.LottieProgress;
import app.composition.LottieSpec;
import app.composition.ProgressLambda;
import app.composition.ValueHolder;
import app.draw.setters.ComposeSetter;
import app.journey.model.JourneyState2;
import app.journey.ui.LoadState;
import app.theme2.AppFlavor;
import app.theme2.ThemeDimens;
import app.theme2.TypographyStyles;
import app.ticket.TicketViewModel;
import app.ui.compose.ComposeUtils;

import com.airbnb.lottie.LottieComposition;

import common.lazy.TextAlignment;

import de.db.dbs.zalbevik.R;

import defaults.ComposeDefaults;

import durations.DurationFactory;

import factory.NodeFactory;

import filters.ColorFilters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import geometry.Constructor;
import geometry.JourneyViewModel;

import graphics.BlendModes;
import graphics.ColorValue;
import graphics.RadialBrush;

import groups.GroupHelpers;

import app.ui2.ComposeHelpers;
import app.ui2.ScreenContentLambda;

import java.util.List;

import lambdas.ContentLambda;

import layout.AlignModifier;
import layout.Arrangements;
import layout.Boxes;
import layout.ColumnLayouts;
import app.ui.journey.SizeUtils;

import markers.EmptyValue;

import measure.ContentScale;
import measure.MeasurePolicy;

import modifier.Alignment;
import modifier.EmptyModifier;
import modifier.HorizontalAlignment;
import app.state2.Modifier2;

import node.ComposeNode;
import node.NodeCompanion;

import offsets.Offsets;

import palette.FlavorColors;

import restart.ComposableRestart;

import runtime.Applier;
import runtime.ComposeState;
import androidx.compose.runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;

import runtimekit.RuntimeFunctions;

import text.TenantConfig;

import theme.ThemeDefaults2;

import time.TimeUnitKind;
import time.TimingConstants;

import uikit.UiFunctions;

import units.Unit;

import util.ArraysKt;

/**
 * Composable screen showing the check-in animation for a journey.
 *
 * Renders a Lottie animation based on the current load state and journey state.
 */
public abstract class CheckInAnimations {

    /**
     * Three seconds, as a duration value built by DurationFactory.
     */
    public static final long displayDuration;
    public static final long successColorLight;
    public static final long errorColorLight;
    public static final long successColorDark;
    public static final long errorColorDark;
    public static final int animationDelayMillis;
    public static final float maxSize;
    public static final float minSize;

    static {
        int base = TimingConstants.base;
        displayDuration = DurationFactory.toDuration(3, TimeUnitKind.SECONDS);
        // Gradient highlight for SUCCESS on a light theme; successColorDark takes its place when
        // the theme is not light.
        successColorLight = ArraysKt.color(0xFFE2F3E5L);
        // Gradient highlight for ERROR on a light theme; errorColorDark takes its place when the
        // theme is not light.
        errorColorLight = ArraysKt.color(0xFFFEE6E6L);
        successColorDark = ArraysKt.color(0xFF165C27L);
        errorColorDark = ArraysKt.color(0xFF4D0820L);
        // Used as the tween duration for the gradient radius, so the growth takes 3000 ms.
        animationDelayMillis = 3000;
        // Radius targets for the radial gradient: minSize while no result animation has started,
        // maxSize after the flag turns true.
        maxSize = 10000.0F;
        minSize = 0.1F;
    }

    /**
     * Draws the whole screen in one composition pass; all four object parameters must be non-null,
     * as the checks enforce first. changed packs three bits per parameter, with animationState
     * lowest. It is completed into dirty so that the call can be skipped when nothing differs from
     * the last pass.
     */
    public static final void drawCheckInAnimation(LoadState animationState, JourneyState2 journeyState, Function0 onSuccess, Function0 onError, Composer composer, int changed) {
        TicketViewModel.checkParameter(animationState, "animationState");
        TicketViewModel.checkParameter(journeyState, "journeyState");
        TicketViewModel.checkParameter(onSuccess, "onSuccess");
        TicketViewModel.checkParameter(onError, "onError");
        ComposerImpl started = (ComposerImpl) composer;
        started.startRestartGroup(-1204681037);
        int dirty;
        // Bits left at zero mean the caller doesn't know whether the argument changed, so the
        // composer compares it with the stored value and records 4 for changed or 2 for same.
        // journeyState, onSuccess and onError use the same pair shifted by 3, 6 and 9 bits: 32/16,
        // 256/128 and 2048/1024.
        if ((changed & 0xe) == 0) {
            dirty = (started.changed(animationState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= started.changed(journeyState) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= started.changed(onSuccess) ? 256 : 128;
        }
        // The body is skipped only when all four parameters are marked the same and the lowest bit
        // is clear. Masked with 0x16db, four same marks give 2|16|128|1024 = 1170. Any changed
        // argument, or a composer that is not skipping, runs the body.
        if ((((changed & 0x1c00) == 0 ? dirty | (started.changed(onError) ? 2048 : 1024) : dirty) & 0x16db) == 1170 && started.getSkipping()) {
            started.skipToGroupEnd();
        } else {
            ThemeDefaults2.frame(false, CheckInComposables.content, started, 48, 1);
            String defaultAsset;
            // Asset choice: a light theme takes the light file, except for VGN, which takes the
            // dark file just as every dark theme does. The success pair below follows the same
            // rule, and the fail file is the same in all cases.
            if (UiFunctions.colors(started).isLight()) {
                AppFlavor flavor = ArraysKt.currentFlavor;
                // Reading the flavor before it is set ends in an exception, not in a fallback
                // asset.
                if (flavor == null) {
                    TicketViewModel.throwUninitialized("flavor");
                    throw null;
                }
                if (flavor != AppFlavor.VGN) {
                    defaultAsset = "checkin_anim_default_light.json";
                } else {
                    defaultAsset = "checkin_anim_default_dark.json";
                }
            } else {
                defaultAsset = "checkin_anim_default_dark.json";
            }
            ValueHolder defaultComposition = RuntimeFunctions.rememberComposition(new LottieSpec(defaultAsset), started, 48);
            String successAsset;
            if (UiFunctions.colors(started).isLight()) {
                AppFlavor flavor = ArraysKt.currentFlavor;
                if (flavor == null) {
                    TicketViewModel.throwUninitialized("flavor");
                    throw null;
                }
                if (flavor != AppFlavor.VGN) {
                    successAsset = "checkin_anim_success_light.json";
                } else {
                    successAsset = "checkin_anim_success_dark.json";
                }
            } else {
                successAsset = "checkin_anim_success_dark.json";
            }
            ValueHolder successComposition = RuntimeFunctions.rememberComposition(new LottieSpec(successAsset), started, 48);
            ValueHolder failComposition = RuntimeFunctions.rememberComposition(new LottieSpec("checkin_anim_fail_default.json"), started, 54);
            // Remembered flag, created as false when the slot still holds the empty marker, i.e.
            // on the first composition, and kept across recompositions. The success and error
            // blocks set it to true, which switches the gradient radius target.
            started.startReplaceableGroup(-492369756);
            Object remembered = started.rememberedValue();
            EmptyValue empty = ComposeDefaults.empty;
            if (remembered == empty) {
                remembered = RuntimeFunctions.mutableStateOf(Boolean.FALSE);
                started.updateRememberedValue(remembered);
            }
            started.end(false);
            // Set once a result animation starts; grows the background gradient.
            ComposeState animationStarted = (ComposeState) remembered;
            // Example: the first composition targets 0.1. Once the flag is true, the target
            // becomes 10000, and animateFloat moves toward it over 3000 ms with the standard
            // easing curve.
            float targetSize = ((Boolean) animationStarted.getValue()).booleanValue() ? maxSize : minSize;
            Easing easing = EasingCurves.standard;
            AnimationState size = Animations.animateFloat(targetSize, ArraysKt.tween(CheckInAnimations.animationDelayMillis, 0, easing, 2), 0.0F, "", null, started, 3072, 20);
            // Both candidate colors are resolved here; which one reaches the gradient depends on
            // animationState further down.
            long highlightColor = UiFunctions.colors(started).isLight() ? successColorLight : successColorDark;
            long errorColor = UiFunctions.colors(started).isLight() ? errorColorLight : errorColorDark;
            EmptyModifier companion = EmptyModifier.INSTANCE;
            // Outer box fills the screen with the theme background and centers its content; all of
            // the remaining screen is composed inside it.
            Modifier2 boxModifier = ComposeSetter.background(SizeUtils.fillMaxSize(companion), UiFunctions.colors(started).backgroundColor());
            Alignment center = RouteMapper.center;
            MeasurePolicy measurePolicy = GroupHelpers.startBox(started, 733328855, center, false, started, -1323940314);
            // Density, layout direction and view configuration come from composition locals and
            // are written onto the box node below.
            Constructor density = (Constructor) started.consume(b1_2.e);
            JourneyViewModel layoutDirection = (JourneyViewModel) started.consume(b1_2.k);
            e2_2 viewConfiguration = (e2_2) started.consume(b1_2.o);
            NodeCompanion.Companion.getClass();
            NodeFactory factory = ComposeNode.factory;
            ContentLambda materialized = ComposeUtils.materialize(boxModifier);
            // The node can only be emitted through the expected applier type; any other applier
            // aborts composition.
            if (!(started.applier instanceof Applier)) {
                RuntimeFunctions.invalidApplier();
                throw null;
            }
            started.startReusableNode();
            // A new layout node is created from the factory only while inserting; on
            // recomposition, the existing node is reused.
            if (started.inserting) {
                started.createNode(factory);
            } else {
                started.useNode();
            }
            started.reusing = false;
            RuntimeFunctions.update(started, measurePolicy, ComposeNode.setMeasurePolicy);
            RuntimeFunctions.update(started, density, ComposeNode.setDensity);
            RuntimeFunctions.update(started, layoutDirection, ComposeNode.setLayoutDirection);
            ComposeHelpers.beginBoxContent(0, materialized, ComposeHelpers.updateAndWrap(started, viewConfiguration, ComposeNode.setViewConfiguration, started), started, 2058660585, -2137368960);
            started.startReplaceableGroup(-2101256609);
            // Gradient layer: composed only after a result animation has started, and never for
            // VGN, which shows its own background image below instead.
            if ((Boolean) animationStarted.getValue()) {
                AppFlavor flavor = ArraysKt.currentFlavor;
                if (flavor == null) {
                    TicketViewModel.throwUninitialized("flavor");
                    throw null;
                }
                if (flavor != AppFlavor.VGN) {
                    Modifier2 gradientModifier = SizeUtils.fillMaxSize(companion);
                    ColorValue[] gradientColors = new ColorValue[2];
                    started.startReplaceableGroup(-2101256290);
                    // SUCCESS keeps the success color and ERROR takes the error color. Any other
                    // state uses the background color, so both gradient stops match and the layer
                    // looks flat.
                    if (animationState != LoadState.SUCCESS) {
                        if (animationState == LoadState.ERROR) {
                            highlightColor = errorColor;
                        } else {
                            highlightColor = UiFunctions.colors(started).backgroundColor();
                        }
                    }
                    started.end(false);
                    // First stop is the highlight and second the plain background, so the radial
                    // gradient fades from the highlight at its center into the background.
                    gradientColors[0] = new ColorValue(highlightColor);
                    long background = UiFunctions.colors(started).backgroundColor();
                    gradientColors[1] = new ColorValue(background);
                    List list = ArraysKt.listOf(gradientColors);
                    // Read from the animated state on every composition, so the gradient widens as
                    // the radius animation runs.
                    float radius = ((Number) size.getValue()).floatValue();
                    long gradientCenter = Offsets.center;
                    Boxes.box(ComposeSetter.brushBackground(gradientModifier, new RadialBrush(list, gradientCenter, radius, 0)), started, 0);
                }
            }
            started.end(false);
            started.startReplaceableGroup(-2101255770);
            // VGN draws a full-size background image here in place of the gradient.
            if (ArraysKt.flavor() == AppFlavor.VGN) {
                Modifier2 backgroundModifier = SizeUtils.fillMaxSize(companion);
                ThemeDefaults2.image(ArraysKt.painter(R.drawable.ic_animation_background_vgn, started), "", backgroundModifier, null, ComposeDefaults.backgroundScale, 0.0F, null, started,
                        25016, 104);
            }
            started.end(false);
            Modifier2 textWidth = SizeUtils.fillMaxWidth(companion, 1.0F);
            ArraysKt.dimens(started).getClass();
            float textTop = ThemeDimens.textTopPadding;
            ArraysKt.dimens(started).getClass();
            float horizontal = ThemeDimens.horizontalPadding;
            ArraysKt.dimens(started).getClass();
            // Title padding uses the same horizontal inset on both sides, plus the theme's top
            // padding; the test tag identifies the text in UI tests.
            Modifier2 textModifier = ComposeSetter.testTag(UiFunctions.padding(textWidth, horizontal, textTop, horizontal, 0.0F, 8), "AnimationText");
            started.startReplaceableGroup(1520705785);
            // Title text: SUCCESS with ON_JOURNEY shows the check-in success string, and SUCCESS
            // with IDLE shows the check-out success string formatted with the app name. Any other
            // journey state under SUCCESS leaves the title empty. Without SUCCESS, ERROR shows the
            // error string, CHECKING_IN shows the check-in string, and anything else leaves it
            // empty.
            LoadState success = LoadState.SUCCESS;
            String animationText = "";
            if (animationState == success) {
                started.startReplaceableGroup(-1478446364);
                // Each case opens exactly one group, so the single end after the switch closes
                // whichever one ran.
                switch (journeyState) {
                    case ON_JOURNEY:
                        started.startReplaceableGroup(-1478446286);
                        animationText = UiFunctions.string(R.string.animation_text_checkin_success, started);
                        break;
                    case IDLE:
                        {
                            started.startReplaceableGroup(-1478446192);
                            Object[] formatArgs = new Object[1];
                            AppFlavor flavor = ArraysKt.currentFlavor;
                            if (flavor == null) {
                                TicketViewModel.throwUninitialized("flavor");
                                throw null;
                            }
                            String appName = flavor.getAppName();
                            // A null app name leaves the empty string as the format argument, so
                            // the message is formatted with nothing in that place.
                            if (appName != null) {
                                animationText = appName;
                            }
                            formatArgs[0] = animationText;
                            animationText = UiFunctions.formattedString(R.string.animation_text_checkout_success, formatArgs, started);
                            break;
                        }
                    default:
                        started.startReplaceableGroup(1412813357);
                        break;
                }
                started.end(false);
            } else {
                int textRes;
                // Each of these three paths opens one group; the first of the two ends below
                // closes it, and the second closes the outer text group.
                if (animationState == LoadState.ERROR) {
                    started.startReplaceableGroup(-1478445961);
                    textRes = R.string.animation_text_error;
                    animationText = UiFunctions.string(textRes, started);
                } else if (journeyState != JourneyState2.CHECKING_IN) {
                    started.startReplaceableGroup(-1478445755);
                } else {
                    started.startReplaceableGroup(-1478445836);
                    textRes = R.string.animation_text_checkin;
                    animationText = UiFunctions.string(textRes, started);
                }
            }
            started.end(false);
            started.end(false);
            TextStyleHolder typography = UiFunctions.typography(started);
            TextStyleHolder defaultTypography = TypographyStyles.defaultTypography;
            TicketViewModel.checkParameter(typography, "<this>");
            TenantConfig titleStyle = TypographyStyles.emphasized(TypographyStyles.animationTitle(typography));
            // The title gets the color from getBackgroundColor and the emphasized animation title
            // style; the subtitle below passes the same color and alignment.
            Text.show(animationText, textModifier, getBackgroundColor(started), 0L, null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, null, titleStyle, started, 0, 0,
                    32248);
            started.startReplaceableGroup(-2101254852);
            LoadState loading = LoadState.LOADING;
            ContentScale animationScale = ComposeDefaults.animationScale;
            // Only LOADING shows the default asset. SUCCESS and ERROR have their own blocks below,
            // so any other state shows no animation.
            if (animationState == loading) {
                Modifier2 loadingModifier = ComposeSetter.testTag(companion, "LoadingAnimation");
                ComposeUtils.loopingLottie((LottieComposition) defaultComposition.getValue(), loadingModifier, false, false, 0.0F, Integer.MAX_VALUE, false, false,
                        false, null, false, false, center, animationScale, false, null, started, 1572920, 221184, 212924);
            }
            started.end(false);
            started.startReplaceableGroup(-2101254449);
            Unit unit = Unit.INSTANCE;
            // Success block: starts the success composition's progress, sets the flag that grows
            // the gradient, and launches the onSuccess effect. Setting remembered state during
            // composition schedules another pass, in which the radius target becomes maxSize.
            if (animationState == success) {
                LottieProgress progress = ComposeSetter.animateComposition((LottieComposition) successComposition.getValue(), false, false, false, 0.0F, 0, started, 1022);
                animationStarted.setValue(Boolean.TRUE);
                started.startReplaceableGroup(1157296644);
                boolean successChanged = started.changed(onSuccess);
                Object successEffect = started.rememberedValue();
                // The effect object is rebuilt only on first use or when onSuccess changes; other
                // recompositions reuse the stored one.
                if (successChanged || successEffect == empty) {
                    successEffect = new SuccessEffect(onSuccess, null);
                    started.updateRememberedValue(successEffect);
                }
                started.end(false);
                // The effect is keyed on the constant Unit, not on onSuccess or the load state.
                UiFunctions.launchedEffect(unit, (Function2) successEffect, started);
                started.startReplaceableGroup(-2101254142);
                // Only a check-out success (IDLE) adds the subtitle; its top padding is the
                // subtitle spacing plus the horizontal padding.
                if (journeyState == JourneyState2.IDLE) {
                    Modifier2 subtitleWidth = SizeUtils.fillMaxWidth(companion, 1.0F);
                    ArraysKt.dimens(started).getClass();
                    float subtitleSpacing = ThemeDimens.subtitleSpacing;
                    ArraysKt.dimens(started).getClass();
                    Modifier2 subtitleModifier = UiFunctions.padding(subtitleWidth, 0.0F, subtitleSpacing + horizontal, 0.0F, 0.0F, 13);
                    String subtitle = UiFunctions.string(R.string.animation_text_checkout_success_subtitle, started);
                    TenantConfig subtitleStyle = TypographyStyles.animationSubtitle(UiFunctions.typography(started));
                    Text.show(subtitle, subtitleModifier, getBackgroundColor(started), 0L, null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, null, subtitleStyle, started,
                            0, 0, 32248);
                }
                started.end(false);
                Modifier2 successModifier = ComposeSetter.testTag(companion, "SuccessAnimation");
                LottieComposition successValue = (LottieComposition) successComposition.getValue();
                started.startReplaceableGroup(1157296644);
                // The progress provider is remembered per progress object, so progressLottie
                // receives the same lambda while progress is unchanged.
                boolean progressChanged = started.changed(progress);
                Object progressProvider = started.rememberedValue();
                if (progressChanged || progressProvider == empty) {
                    progressProvider = new ProgressLambda(progress, 3);
                    started.updateRememberedValue(progressProvider);
                }
                started.end(false);
                ComposeUtils.progressLottie(successValue, (Function0) progressProvider, successModifier, false, false, false, null, false, center, animationScale, false, null, started, 805306760, 6,
                        6648);
            }
            started.end(false);
            started.startReplaceableGroup(-2101253256);
            // Error block mirrors the success block with the fail asset and onError, and adds no
            // subtitle. Because animationState holds one value, at most one of the two blocks runs
            // per pass.
            if (animationState == LoadState.ERROR) {
                LottieProgress progress = ComposeSetter.animateComposition((LottieComposition) failComposition.getValue(), false, false, false, 0.0F, 0, started, 1022);
                animationStarted.setValue(Boolean.TRUE);
                started.startReplaceableGroup(1157296644);
                boolean errorChanged = started.changed(onError);
                Object errorEffect = started.rememberedValue();
                if (errorChanged || errorEffect == empty) {
                    errorEffect = new ErrorEffect(onError, null);
                    started.updateRememberedValue(errorEffect);
                }
                started.end(false);
                UiFunctions.launchedEffect(unit, (Function2) errorEffect, started);
                Modifier2 failModifier = ComposeSetter.testTag(companion, "FailAnimation");
                LottieComposition failValue = (LottieComposition) failComposition.getValue();
                started.startReplaceableGroup(1157296644);
                boolean progressChanged = started.changed(progress);
                Object progressProvider = started.rememberedValue();
                if (progressChanged || progressProvider == empty) {
                    progressProvider = new ProgressLambda(progress, 4);
                    started.updateRememberedValue(progressProvider);
                }
                started.end(false);
                ComposeUtils.progressLottie(failValue, (Function0) progressProvider, failModifier, false, false, false, null, false, center, animationScale, false, null, started, 805306760, 6,
                        6648);
            }
            started.end(false);
            Alignment bottom = RouteMapper.bottom;
            // Footer aligned to the bottom of the box, lifted by the theme's bottom padding.
            AlignModifier alignBottom = new AlignModifier(bottom, false);
            ArraysKt.dimens(started).getClass();
            drawPoweredBy(UiFunctions.padding(alignBottom, 0.0F, 0.0F, 0.0F, ThemeDimens.bottomPadding, 7), started, 0, 0);
            // These ends close, in reverse order, what startBox, startReusableNode and
            // beginBoxContent opened; the single end(true) is the one matching the node.
            started.end(false);
            started.end(false);
            started.end(true);
            started.end(false);
            started.end(false);
        }
        // When the composer provides a restart scope, it stores a lambda that calls this function
        // again with the same arguments and the original changed bits, so the screen can recompose
        // on its own.
        RecomposeScope scope = started.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenContentLambda(animationState, journeyState, onSuccess, onError, changed, 10);
        }
    }

    /**
     * Footer column of logos. Bit 1 of defaults marks the modifier as omitted, in which case
     * EmptyModifier is used once the body runs.
     */
    public static final void drawPoweredBy(Modifier2 modifier, Composer composer, int changed, int defaults) {
        ComposerImpl started = (ComposerImpl) composer;
        started.startRestartGroup(-833845947);
        int defaultModifier = defaults & 1;
        int dirty;
        Modifier2 resolvedModifier;
        if (defaultModifier != 0) {
            // A defaulted modifier is never compared; its bits are set directly.
            dirty = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 0xe) == 0) {
            resolvedModifier = modifier;
            dirty = (started.changed(modifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        // Skips when the modifier is marked the same and the lowest bit is clear, e.g. dirty 2
        // from a caller with unknown bits whose modifier compared equal.
        if ((dirty & 0xb) == 2 && started.getSkipping()) {
            started.skipToGroupEnd();
        } else {
            EmptyModifier companion = EmptyModifier.INSTANCE;
            if (defaultModifier != 0) {
                // The default is applied only inside the body; a skipped call keeps the passed
                // modifier, and the restart lambda also carries defaults.
                resolvedModifier = companion;
            }
            HorizontalAlignment horizontalCenter = RouteMapper.horizontalCenter;
            started.startReplaceableGroup(-483455358);
            // Column centered horizontally, with children stacked from the top.
            MeasurePolicy measurePolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, horizontalCenter, started);
            started.startReplaceableGroup(-1323940314);
            Constructor density = (Constructor) started.consume(b1_2.e);
            JourneyViewModel layoutDirection = (JourneyViewModel) started.consume(b1_2.k);
            e2_2 viewConfiguration = (e2_2) started.consume(b1_2.o);
            NodeCompanion.Companion.getClass();
            NodeFactory factory = ComposeNode.factory;
            ContentLambda materialized = ComposeUtils.materialize(resolvedModifier);
            // The shifts move the dirty bits past the 0x1c00 window, so this works out to 6 for
            // any dirty, and beginColumnContent receives 0.
            int columnChanged = ((dirty & 0xe | 0x180) << 3 & 0x70) << 9 & 0x1c00 | 6;
            if (!(started.applier instanceof Applier)) {
                RuntimeFunctions.invalidApplier();
                throw null;
            }
            started.startReusableNode();
            if (started.inserting) {
                started.createNode(factory);
            } else {
                started.useNode();
            }
            started.reusing = false;
            RuntimeFunctions.update(started, measurePolicy, ComposeNode.setMeasurePolicy);
            RuntimeFunctions.update(started, density, ComposeNode.setDensity);
            RuntimeFunctions.update(started, layoutDirection, ComposeNode.setLayoutDirection);
            ComposeHelpers.beginColumnContent(columnChanged >> 3 & 0x70, materialized, ComposeHelpers.updateAndWrap(started, viewConfiguration, ComposeNode.setViewConfiguration, started), started, 2058660585);
            started.startReplaceableGroup(-1163856341);
            if ((columnChanged >> 9 & 0xe & 0xb) == 2 && started.getSkipping()) {
                started.skipToGroupEnd();
            } else {
                // Non-VGN flavors show a title logo, a main logo and a collaboration logo,
                // separated by logoSpacing and then sectionSpacing. VGN shows only a spacer and
                // the collaboration logo, tinted with the accent color.
                if (ArraysKt.flavor() != AppFlavor.VGN) {
                    started.startReplaceableGroup(18569496);
                    int collaborationLogo;
                    // The theme from LocalStoreSuspend picks the light drawables; a dark theme
                    // switches all three to their dark variants.
                    if (((ThemeState) started.consume(LocalStoreSuspend.key)).isLight()) {
                        started.startReplaceableGroup(18569544);
                        ThemeDefaults2.image(ArraysKt.painter(R.drawable.ic_animation_db_logo_title, started), "Powered by", null, null, null,
                                0.0F, null, started, 56, 124);
                        ArraysKt.dimens(started).getClass();
                        UiFunctions.spacer(SizeUtils.height(companion, ThemeDimens.logoSpacing), started, 0);
                        ThemeDefaults2.image(ArraysKt.painter(R.drawable.ic_animation_db_logo, started), "Northline Rail", null, null, null, 0.0F,
                                null, started, 56, 124);
                        ArraysKt.dimens(started).getClass();
                        UiFunctions.spacer(SizeUtils.height(companion, ThemeDimens.sectionSpacing), started, 0);
                        collaborationLogo = R.drawable.ic_animation_axon_vibe_logo;
                    } else {
                        started.startReplaceableGroup(18570312);
                        ThemeDefaults2.image(ArraysKt.painter(R.drawable.ic_animation_db_logo_title_dark, started), "Powered by", null, null, null,
                                0.0F, null, started, 56, 124);
                        ArraysKt.dimens(started).getClass();
                        UiFunctions.spacer(SizeUtils.height(companion, ThemeDimens.logoSpacing), started, 0);
                        ThemeDefaults2.image(ArraysKt.painter(R.drawable.ic_animation_db_logo_dark, started), "Northline Rail", null, null, null, 0.0F,
                                null, started, 56, 124);
                        ArraysKt.dimens(started).getClass();
                        UiFunctions.spacer(SizeUtils.height(companion, ThemeDimens.sectionSpacing), started, 0);
                        collaborationLogo = R.drawable.ic_animation_axon_vibe_logo_dark;
                    }
                    // Shared draw call for the collaboration logo picked in either branch; the
                    // following end closes the group opened for the non-VGN case.
                    ThemeDefaults2.image(ArraysKt.painter(collaborationLogo, started), "in collaboration with Brightpath Labs", null, null, null, 0.0F, null, started, 56,
                            124);
                    started.end(false);
                } else {
                    started.startReplaceableGroup(18571105);
                    ArraysKt.dimens(started).getClass();
                    UiFunctions.spacer(SizeUtils.height(companion, ThemeDimens.sectionSpacing), started, 0);
                    painting.Painter logo = ArraysKt.painter(R.drawable.ic_animation_axon_vibe_logo, started);
                    int blendMode = BlendModes.defaultMode;
                    ThemeState colors = (ThemeState) started.consume(LocalStoreSuspend.key);
                    int paletteId = FlavorColors.paletteId;
                    TicketViewModel.checkParameter(colors, "<this>");
                    ThemeDefaults2.image(logo, "in collaboration with Brightpath Labs", null, null, null, 0.0F, ColorFilters.tint(5, FlavorColors.accent), started,
                            56, 60);
                }
                started.end(false);
            }
            GroupHelpers.endColumn(started, false, false, true, false);
            started.end(false);
        }
        // Restart lambda calls drawPoweredBy again with the resolved modifier and the original
        // changed and defaults values.
        RecomposeScope scope = started.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposableRestart(resolvedModifier, changed, defaults, 2);
        }
    }

    /**
     * Color passed with the title and subtitle: VGN uses the flavor accent color, and other
     * flavors use the theme content color. The method opens one group per call and one per branch
     * and closes both before returning; an unset flavor throws, as in the asset choice.
     */
    public static final long getBackgroundColor(Composer composer) {
        ComposerImpl started = (ComposerImpl) composer;
        started.startReplaceableGroup(-1000248740);
        AppFlavor flavor = ArraysKt.currentFlavor;
        if (flavor == null) {
            TicketViewModel.throwUninitialized("flavor");
            throw null;
        }
        long color;
        if (flavor == AppFlavor.VGN) {
            started.startReplaceableGroup(1885031020);
            ThemeState colors = (ThemeState) started.consume(LocalStoreSuspend.key);
            int paletteId = FlavorColors.paletteId;
            TicketViewModel.checkParameter(colors, "<this>");
            color = FlavorColors.accent;
        } else {
            started.startReplaceableGroup(1885031063);
            color = ((ThemeState) started.consume(LocalStoreSuspend.key)).contentColor();
        }
        started.end(false);
        started.end(false);
        return color;
    }
}
