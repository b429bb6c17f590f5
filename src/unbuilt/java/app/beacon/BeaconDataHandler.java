/*
 * Gathers several unrelated jobs behind one stateless class that implements many callback
 * interfaces. handleBeaconIntent moves beacon ranging and monitoring results from an intent into
 * the BeaconMonitor singleton's notifiers and per-region state. computeTextRange widens a packed
 * text selection using a resolver. drawTextFieldLabel runs four Compose animations for a text
 * field label. registerEncoders fills a JSON encoder registry, and the remaining overrides return
 * fixed answers, reject null arguments through throwArgumentNullException, or refuse outright. The
 * class declares no instance fields, so its methods share no state; inside drawTextFieldLabel the
 * composer group calls must stay paired and in order.
 */
package app.beacon;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.h1_2;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.o0_2;

import animation.ArraysKt;
import app.compose.InputPhase;
import app.compose.InputPhaseMappings;
import app.compose.PlaceholderTransitionSpec;
import app.compose.TextFieldLabelRestart;
import app.flow.AnalyticsEvent;
import app.flow.AnimationScope;
import app.flow.AnimationSpec;
import app.flow.AnimationState;
import app.flow.TweenSpec;
import app.flow.TypeConverter;
import app.flow.TypeConverters;
import app.timepicker2.TimePickerUtils;
import app.ui.compose.ComposeUtils;
import bidi.DirectionAlgorithm;
import bidi.TextDirectionHeuristic;
import bidi.TextDirections;
import classes.ClassDescriptor;
import collections.CollectionsKt;
import collections.SequenceIterable;
import colorspace.ColorSpace;
import com.cyletec.data.source.location.basic.BasicBeaconSource;
import com.cyletec.data.source.location.basic.BasicRangeNotifier;
import com.google.android.gms.common.GoogleApiAvailability;
import descriptors.ClassifierDescriptor;
import descriptors.MemberDescriptor;
import descriptors.Modality;
import descriptors.TypeParameterInfo;
import deserialization.ContractDeserializer;
import deserialization.DeserializationErrorReporter;
import deserialization.FlexibleTypeFactory;
import deserialization.LocalClassResolver;
import deserialization.LookupTracker;
import deserialization.ModalityMappings;
import encoders.EncoderRegistry;
import encodersjson.JsonEncoderRegistry;
import functions.Action3;
import functions.Action6;
import graph.NeighborProvider;
import graph.NodeHandler;
import graphics.ColorValue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import javamodel.JavaTypeParameter;
import javaresolve.TypeParameterResolver;
import kotlin.NoWhenBranchMatchedException;
import log.BeaconLog;
import markers.EmptyMarker;
import menu.MenuCallback;
import menu.MenuModel;
import metadata.ProtoModality;
import metadata.ProtoType;
import monitor.BeaconMonitor;
import monitor.RangeNotifier;
import monitor.RegionState;
import org.altbeacon.beacon.Region;
import platform.PlatformFilter;
import resolution.ResolutionCallback;
import androidx.compose.runtime.Composer;
import runtime.ComposerImpl;
import runtime.InsideRegionState;
import runtime.RestartScope;
import selection.OffsetResolver;
import selection.SelectionAdjustment;
import sequences.Sequence;
import sequences.SequencesKt;
import slots.SlotSentinels;
import fb.ClientState;
import storage.StorageCallback;
import strings.TextKt;
import supertypes.SupertypeClassifier;
import tasks.Task;
import tasks.TaskContinuation;
import text.TextRange;
import text.TextValue;
import tracking.CallTracker;
import types.KotlinType;
import types.SimpleType;
import unnamed.HashHelper;
import widgets.WidgetCallback;

public final class BeaconDataHandler implements ValueConverter, ResolutionCallback, MenuCallback, WidgetCallback,
        TypeParameterResolver, j1_2, PlatformFilter, DirectionAlgorithm, TaskContinuation, NeighborProvider,
        NodeHandler, DeserializationErrorReporter, FlexibleTypeFactory, ContractDeserializer, LocalClassResolver,
        LookupTracker, StorageCallback {

    /**
     * Eight handlers are created at class load. The class declares no instance fields, so each of
     * them behaves exactly like any other instance.
     */
    public static final BeaconDataHandler primary = new BeaconDataHandler();
    public static final BeaconDataHandler secondary = new BeaconDataHandler();
    public static final BeaconDataHandler tertiary = new BeaconDataHandler();
    public static final BeaconDataHandler quaternary = new BeaconDataHandler();
    public static final BeaconDataHandler quinary = new BeaconDataHandler();
    public static final BeaconDataHandler senary = new BeaconDataHandler();
    public static final BeaconDataHandler septenary = new BeaconDataHandler();
    public static final BeaconDataHandler octonary = new BeaconDataHandler();
    /**
     * The static block below assigns these three, from SelectionAdjustment arguments 0, 4 and 1
     * for first, fifth and second in that order.
     */
    public static final SelectionAdjustment firstAdjustment;
    public static final SelectionAdjustment fifthAdjustment;
    public static final SelectionAdjustment secondAdjustment;
    /**
     * Ten more stateless handlers, assigned in the static block after the adjustments.
     */
    public static final BeaconDataHandler ninth;
    public static final BeaconDataHandler tenth;
    public static final BeaconDataHandler eleventh;
    public static final BeaconDataHandler twelfth;
    public static final BeaconDataHandler thirteenth;
    public static final BeaconDataHandler fourteenth;
    public static final BeaconDataHandler fifteenth;
    public static final BeaconDataHandler sixteenth;
    public static final BeaconDataHandler seventeenth;
    public static final BeaconDataHandler eighteenth;

    static {
        new SelectionAdjustment(2);
        firstAdjustment = new SelectionAdjustment(0);
        fifthAdjustment = new SelectionAdjustment(4);
        new SelectionAdjustment(3);
        secondAdjustment = new SelectionAdjustment(1);
        // Static initializers run in textual order, so the eight handlers declared with
        // initializers above already exist when these ten are built.
        ninth = new BeaconDataHandler();
        tenth = new BeaconDataHandler();
        eleventh = new BeaconDataHandler();
        twelfth = new BeaconDataHandler();
        thirteenth = new BeaconDataHandler();
        fourteenth = new BeaconDataHandler();
        fifteenth = new BeaconDataHandler();
        sixteenth = new BeaconDataHandler();
        seventeenth = new BeaconDataHandler();
        eighteenth = new BeaconDataHandler();
    }

    /**
     * The Context argument is ignored, so this builds the same stateless object as the no-argument
     * constructor.
     */
    public BeaconDataHandler(Context unused) {
    }

    public BeaconDataHandler() {
    }

    /**
     * The requested class is ignored, and a fresh instance built with true is returned on every
     * call.
     */
    @Override
    public h1_2 a(Class cls) {
        return new androidx.fragment.app.u0_2(true);
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean z) {
    }

    /**
     * A null descriptor is rejected through throwArgumentNullException(2), whose message names
     * descriptor and reportCannotInferVisibility. A non-null descriptor is accepted with no
     * further action. The throw null after the call is never reached, because the helper always
     * throws.
     */
    @Override
    public void reportCannotInferVisibility(MemberDescriptor descriptor) {
        if (descriptor == null) {
            throwArgumentNullException(2);
            throw null;
        }
    }

    /**
     * The parameter is null-checked, and then the method always answers null, so no type parameter
     * is resolved here.
     */
    @Override
    public TypeParameterInfo resolveTypeParameter(JavaTypeParameter javaTypeParameter) {
        Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
        return null;
    }

    /**
     * Builds the shared null-argument error and never returns normally. An index of 1 names
     * unresolvedSuperClasses and any other index names descriptor. An index of 2 names
     * reportCannotInferVisibility and any other index names reportIncompleteHierarchy. For
     * example, 0 gives descriptor of reportIncompleteHierarchy and 2 gives descriptor of
     * reportCannotInferVisibility.
     */
    public static void throwArgumentNullException(int i) {
        Object[] objArr = new Object[3];
        if (1 != i) {
            objArr[0] = "descriptor";
        } else {
            objArr[0] = "unresolvedSuperClasses";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1";
        if (2 != i) {
            objArr[2] = "reportIncompleteHierarchy";
        } else {
            objArr[2] = "reportCannotInferVisibility";
        }
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(format);
    }

    /**
     * Widens the packed selection j so that each end snaps to the range the resolver returns for
     * it. The high 32 bits of a packed range hold its start offset. Both ends are clamped into
     * 0..lastIndex before resolving, so offsets past the text are pulled back onto its last
     * character.
     */
    public static final long computeTextRange(TextValue value, long j, OffsetResolver resolver) {
        // Empty text has no valid index to clamp into, so it returns the empty range at once.
        if (value.annotated.text.length() == 0) {
            return TextRange.EMPTY;
        }
        int lastIndex = TextKt.lastIndex(value.annotated.text);
        int i = TextRange.DEFAULT_OFFSET;
        long j2 = ((TextRange) resolver.invoke(TimePickerUtils.clampInt((int) (j >> 32), 0, lastIndex))).packed;
        long j3 = ((TextRange) resolver.invoke(TimePickerUtils.clampInt(TextRange.end(j), 0, lastIndex))).packed;
        // A forward selection takes the start of the first end's range and the end of the second
        // end's range. A reversed one takes the opposite sides, so the result stays reversed. For
        // text "hello world", with word ranges 0..5 and 6..11, a selection 2..8 becomes 0..11, and
        // a reversed 8..2 becomes 11..0.
        return ComposeUtils.packRange(TextRange.reversed(j) ? TextRange.end(j2) : (int) (j2 >> 32),
                TextRange.reversed(j) ? (int) (j3 >> 32) : TextRange.end(j3));
    }

    /**
     * Unpacks beacon results carried in the intent extras and pushes them into BeaconMonitor.
     * Ranging data goes to every registered range notifier and to the region's rangedBeacons.
     * Monitoring data goes to the region's insideState. A null intent, or one without extras, does
     * nothing, and each of the two bundles is optional on its own.
     */
    public static void handleBeaconIntent(Context context, Intent intent) {
        ClientState rangingState;
        InsideRegionState monitoringState;
        if (intent == null || intent.getExtras() == null) {
            rangingState = null;
            monitoringState = null;
        } else {
            if (intent.getExtras().getBundle("monitoringData") != null) {
                Bundle bundle = intent.getExtras().getBundle("monitoringData");
                // The class loader has to be set before getSerializable is called, so that the
                // bundle can rebuild Region objects from the serialized data.
                bundle.setClassLoader(Region.class.getClassLoader());
                // A missing region key leaves the region null instead of failing. A missing inside
                // key reads as false.
                monitoringState = new InsideRegionState(bundle.getBoolean("inside"), bundle.get("region") == null ? null : (Region) bundle.getSerializable("region"));
            } else {
                monitoringState = null;
            }
            if (intent.getExtras().getBundle("rangingData") != null) {
                Bundle bundle2 = intent.getExtras().getBundle("rangingData");
                bundle2.setClassLoader(Region.class.getClassLoader());
                // ClientState keeps the beacon collection in value and the region in extra, which
                // is how both are read back below.
                rangingState = new ClientState(bundle2.get("beacons") == null ? null : (Collection) bundle2.getSerializable("beacons"), bundle2.get("region") == null ? null : (Region) bundle2.getSerializable("region"));
            } else {
                rangingState = null;
            }
        }
        if (rangingState != null) {
            BeaconLog.debug("c", "got ranging data");
            // A null collection is only logged. It is still forwarded to the notifiers and to the
            // region state.
            if (((Collection) rangingState.value) == null) {
                BeaconLog.warn("c", "Ranging data has a null beacons collection");
            }
            Set unmodifiableSet = Collections.unmodifiableSet(BeaconMonitor.getInstance(context).rangeNotifiers);
            Collection collection = (Collection) rangingState.value;
            if (unmodifiableSet != null) {
                // Every registered notifier must be a BasicRangeNotifier, because each one is cast
                // before its source receives the collection and region.
                for (RangeNotifier next : (Set<RangeNotifier>) unmodifiableSet) {
                    Region region = (Region) rangingState.extra;
                    BasicBeaconSource.onBeaconsRanged(((BasicRangeNotifier) next).source, collection, region);
                }
            } else {
                BeaconLog.debug("c", "but ranging notifier is null, so we're dropping it.");
            }
            BeaconMonitor.getInstance(context);
            // Region state is updated only for regions that already have an entry. Beacons for
            // regions without one still reach the notifiers but are not stored.
            if (BeaconMonitor.getInstance(context).regionStates.get((Region) rangingState.extra) != null) {
                BeaconMonitor monitor = BeaconMonitor.getInstance(context);
                Region region2 = (Region) rangingState.extra;
                HashMap hashMap = monitor.regionStates;
                RegionState regionState = (RegionState) hashMap.get(region2);
                if (regionState == null) {
                    regionState = new RegionState();
                    hashMap.put(region2, regionState);
                }
                ((o0_2) regionState.rangedBeacons.getValue()).h((Collection) rangingState.value);
            }
        }
        if (monitoringState != null) {
            BeaconLog.debug("c", "got monitoring data");
            Set unmodifiableSet2 = Collections.unmodifiableSet(BeaconMonitor.getInstance(context).monitorNotifiers);
            // The inside flag is stored in insideState as 1 for inside and 0 for outside.
            Integer num = monitoringState.inside ? 1 : 0;
            if (unmodifiableSet2 != null) {
                Iterator iterator = unmodifiableSet2.iterator();
                if (iterator.hasNext()) {
                    HashHelper.consume(iterator.next());
                    BeaconLog.debugFormat("c", "Calling monitoring notifier: %s", new Object[]{null});
                    num.intValue();
                    throw null;
                }
            }
            BeaconMonitor monitor2 = BeaconMonitor.getInstance(context);
            Region region3 = (Region) monitoringState.region;
            // As with ranging, only regions already present in regionStates receive the new inside
            // value.
            if (monitor2.regionStates.get(region3) != null) {
                HashMap hashMap2 = BeaconMonitor.getInstance(context).regionStates;
                RegionState regionState2 = (RegionState) hashMap2.get(region3);
                if (regionState2 == null) {
                    regionState2 = new RegionState();
                    hashMap2.put(region3, regionState2);
                }
                ((o0_2) regionState2.insideState.getValue()).h(num);
            }
        }
    }

    /**
     * Maps a proto modality through the switch table. Index 2 gives OPEN, 3 gives ABSTRACT and 4
     * gives SEALED. Any other index gives FINAL, including the -1 used for a null input.
     */
    public static Modality mapModality(ProtoModality protoModality) {
        int i = protoModality == null ? -1 : ModalityMappings.$SwitchMap$metadata$ProtoModality[protoModality.ordinal()];
        if (i == 2) {
            return Modality.OPEN;
        }
        if (i == 3) {
            return Modality.ABSTRACT;
        }
        return i != 4 ? Modality.FINAL : Modality.SEALED;
    }

    /**
     * Each argument is checked for null, and then the method always throws
     * IllegalArgumentException, so flexible types cannot be created through this factory.
     */
    @Override
    public KotlinType create(ProtoType proto, String flexibleId, SimpleType lowerBound, SimpleType upperBound) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(flexibleId, "flexibleId");
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        throw new IllegalArgumentException("This method should not be used.");
    }

    /**
     * Always returns false, for any submenu.
     */
    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        return false;
    }

    // Returns 0 for right-to-left, 1 for left-to-right and 2 while no strong direction was found.
    @Override
    public int checkDirection(CharSequence charSequence, int count) {
        int end = count + 0;
        int result = 2;
        // Scans the first count characters and stops at the first one that settles the answer.
        // LEFT_TO_RIGHT (0) and codes 14 and 15 give 1. RIGHT_TO_LEFT (1), RIGHT_TO_LEFT_ARABIC
        // (2) and codes 16 and 17 give 0. Anything else keeps 2, so the scan goes on. For "12ab"
        // the digits keep 2 and 'a' ends the scan with 1. count must not exceed the sequence
        // length, or charAt throws.
        for (int index = 0; index < end && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            TextDirectionHeuristic heuristic = TextDirections.defaultHeuristic;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    /**
     * Any value becomes its toString(). A null value throws NullPointerException.
     */
    @Override
    public Object convert(Object value) {
        return value.toString();
    }

    /**
     * The node must be a ClassifierDescriptor. Its direct supertypes are mapped through
     * SupertypeClassifier and returned wrapped as an Iterable.
     */
    @Override
    public Iterable getNeighbors(Object node) {
        Collection collection = ((ClassifierDescriptor) node).getTypeConstructor().getSupertypes();
        Intrinsics.checkNotNull(collection, "it.typeConstructor.supertypes");
        Sequence sequence = SequencesKt.map(CollectionsKt.asSequence((Iterable) collection), SupertypeClassifier.INSTANCE);
        return new SequenceIterable(sequence, 2);
    }

    /**
     * Completes at once with a null result, whatever map arrives.
     */
    @Override
    public Task then(Object result) {
        Map map = (Map) result;
        int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        return CallTracker.completedTask(null);
    }

    /**
     * A null descriptor is rejected through throwArgumentNullException(0), whose message names
     * descriptor and reportIncompleteHierarchy. unresolvedSuperClasses is not checked.
     */
    @Override
    public void reportIncompleteHierarchy(ClassDescriptor descriptor, ArrayList unresolvedSuperClasses) {
        if (descriptor == null) {
            throwArgumentNullException(0);
            throw null;
        }
    }

    /**
     * A composable that animates a text field label as InputPhase changes. It passes four animated
     * values to content: label progress, text style color, content color and placeholder opacity.
     * j is the style color for the phase mapped to index 1, and j2 for every other phase. z
     * decides whether the placeholder hides in the phase mapped to index 2. Each start call must
     * stay paired with its endGroup or endRestartGroup in the same order, or the composer's slot
     * layout falls out of step.
     */
    public void drawTextFieldLabel(InputPhase inputState, long j, long j2, Action3 contentColor, boolean z,
            Action6 content, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(inputState, "inputState");
        Intrinsics.checkNotNullParameter(contentColor, "contentColor");
        Intrinsics.checkNotNullParameter(content, "content");
        ComposerImpl indexedCompositeKeyHash = (ComposerImpl) composer;
        indexedCompositeKeyHash.startRestartGroup(1988729962);
        int d;
        // Each parameter owns a 3-bit slot in d, starting at bit 1. When the caller's i leaves a
        // slot at 0, the slot is filled with 4 if the composer sees a change and 2 if not. For
        // example, i = 0 with inputState unchanged gives d = 2 before the other slots are added.
        if ((i & 14) == 0) {
            d = (indexedCompositeKeyHash.changed(inputState) ? 4 : 2) | i;
        } else {
            d = i;
        }
        if ((i & 112) == 0) {
            d |= indexedCompositeKeyHash.changedLong(j) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            d |= indexedCompositeKeyHash.changedLong(j2) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            d |= indexedCompositeKeyHash.changed(contentColor) ? 2048 : 1024;
        }
        if ((i & 57344) == 0) {
            d |= indexedCompositeKeyHash.changedBoolean(z) ? 16384 : 8192;
        }
        if ((i & 458752) == 0) {
            d |= indexedCompositeKeyHash.changed(content) ? 131072 : 65536;
        }
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the unchanged value written into each of
        // the six slots. The body is skipped only when the composer is skipping and the bits
        // picked by 374491 equal exactly that.
        if ((374491 & d) == 74898 && indexedCompositeKeyHash.getSkipping()) {
            indexedCompositeKeyHash.skipToGroupEnd();
        } else {
            // A single transition drives all four animations, keyed on the current and target
            // InputPhase. The low slot of d carries inputState's change bits into it.
            AnalyticsEvent changedWithNoConstraints = ArraysKt.updateTransition(inputState, "TextFieldInputState",
                    indexedCompositeKeyHash, (d & 14) | 48, 0);
            indexedCompositeKeyHash.startReplaceableGroup(1399891485);
            TypeConverter floatConverter = TypeConverters.FLOAT;
            indexedCompositeKeyHash.startReplaceableGroup(1847725064);
            InputPhase currentPhase = (InputPhase) changedWithNoConstraints.currentState();
            indexedCompositeKeyHash.startReplaceableGroup(-1158004136);
            int[] phaseIndex = InputPhaseMappings.$SwitchMap$app$compose$InputPhase;
            // Label progress is 1 for phases mapped to index 1 or 3 and 0 for index 2. Any other
            // index throws NoWhenBranchMatchedException. The same table is looked up again for the
            // target phase below.
            int currentIndex = phaseIndex[currentPhase.ordinal()];
            float targetOpacity = 0.0f;
            float currentProgress;
            switch (currentIndex) {
                case 1:
                case 3:
                    currentProgress = 1.0f;
                    break;
                case 2:
                    currentProgress = 0.0f;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            indexedCompositeKeyHash.endGroup(false);
            Float valueOf = currentProgress;
            InputPhase targetPhase = (InputPhase) changedWithNoConstraints.targetState();
            indexedCompositeKeyHash.startReplaceableGroup(-1158004136);
            float targetProgress;
            switch (phaseIndex[targetPhase.ordinal()]) {
                case 1:
                case 3:
                    targetProgress = 1.0f;
                    break;
                case 2:
                    targetProgress = 0.0f;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            indexedCompositeKeyHash.endGroup(false);
            Float targetValue = targetProgress;
            AnimationScope c = changedWithNoConstraints.segment();
            Integer.valueOf(0).intValue();
            Intrinsics.checkNotNullParameter(c, "$this$animateFloat");
            indexedCompositeKeyHash.startReplaceableGroup(-611722692);
            // Label progress and both color animations use this same tween built from 150 and 0.
            TweenSpec progressSpec = ArraysKt.tween(150, 0, null, 6);
            indexedCompositeKeyHash.endGroup(false);
            AnimationState labelProgress = ArraysKt.animateValue(changedWithNoConstraints, valueOf, targetValue,
                    progressSpec, floatConverter, "LabelProgress", indexedCompositeKeyHash);
            indexedCompositeKeyHash.endGroup(false);
            indexedCompositeKeyHash.endGroup(false);
            PlaceholderTransitionSpec placeholderSpec = PlaceholderTransitionSpec.INSTANCE;
            indexedCompositeKeyHash.startReplaceableGroup(1399891485);
            indexedCompositeKeyHash.startReplaceableGroup(1847725064);
            InputPhase currentPlaceholderPhase = (InputPhase) changedWithNoConstraints.currentState();
            indexedCompositeKeyHash.startReplaceableGroup(-1376159017);
            float currentOpacity;
            // Placeholder opacity is 1 for index 1 and 0 for index 3. For index 2 it is 0 when z
            // is true and 1 when z is false.
            switch (phaseIndex[currentPlaceholderPhase.ordinal()]) {
                case 1:
                    currentOpacity = 1.0f;
                    break;
                case 2:
                    if (z) {
                        currentOpacity = 0.0f;
                        break;
                    }
                    currentOpacity = 1.0f;
                    break;
                case 3:
                    currentOpacity = 0.0f;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            indexedCompositeKeyHash.endGroup(false);
            Float valueOf2 = currentOpacity;
            InputPhase targetPlaceholderPhase = (InputPhase) changedWithNoConstraints.targetState();
            indexedCompositeKeyHash.startReplaceableGroup(-1376159017);
            // The same rule for the target phase. targetOpacity starts at 0, and case 2 with z
            // true leaves it there. Case 2 with z false falls through to case 1 and sets 1.
            switch (phaseIndex[targetPlaceholderPhase.ordinal()]) {
                case 2:
                    if (z) {
                        break;
                    }
                    // falls through when z is false
                case 1:
                    targetOpacity = 1.0f;
                    break;
                case 3:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            indexedCompositeKeyHash.endGroup(false);
            // Unlike the other three animations, this one takes its spec from
            // PlaceholderTransitionSpec for the current segment.
            AnimationState placeholderOpacity = ArraysKt.animateValue(changedWithNoConstraints, valueOf2, targetOpacity,
                    (AnimationSpec) placeholderSpec.invoke(changedWithNoConstraints.segment(), indexedCompositeKeyHash, 0),
                    floatConverter, "PlaceholderOpacity", indexedCompositeKeyHash);
            indexedCompositeKeyHash.endGroup(false);
            indexedCompositeKeyHash.endGroup(false);
            indexedCompositeKeyHash.startReplaceableGroup(-1462136984);
            InputPhase styleTargetPhase = (InputPhase) changedWithNoConstraints.targetState();
            indexedCompositeKeyHash.startReplaceableGroup(-1490209928);
            long styleColor;
            // The style color targets j for the phase mapped to index 1. Every other index,
            // including any unmapped one, takes j2 through the default branch.
            switch (phaseIndex[styleTargetPhase.ordinal()]) {
                case 1:
                    styleColor = j;
                    break;
                default:
                    styleColor = j2;
                    break;
            }
            indexedCompositeKeyHash.endGroup(false);
            ColorSpace styleColorSpace = ColorValue.colorSpaceOf(styleColor);
            // The style color converter is remembered. It is rebuilt through converterFactory only
            // when the target color space changes, or when SlotSentinels.EMPTY shows that nothing
            // has been remembered yet.
            indexedCompositeKeyHash.startReplaceableGroup(-3686930);
            boolean styleChanged = indexedCompositeKeyHash.changed(styleColorSpace);
            Object styleRemembered = indexedCompositeKeyHash.rememberedValue();
            EmptyMarker empty = SlotSentinels.EMPTY;
            androidx.activity.w_2 converterFactory = androidx.activity.w_2.e;
            if (styleChanged || styleRemembered == empty) {
                styleRemembered = (TypeConverter) converterFactory.invoke(styleColorSpace);
                indexedCompositeKeyHash.updateRememberedValue(styleRemembered);
            }
            indexedCompositeKeyHash.endGroup(false);
            TypeConverter styleConverter = (TypeConverter) styleRemembered;
            indexedCompositeKeyHash.startReplaceableGroup(1847725064);
            InputPhase styleCurrentPhase = (InputPhase) changedWithNoConstraints.currentState();
            indexedCompositeKeyHash.startReplaceableGroup(-1490209928);
            long currentStyleColor;
            switch (phaseIndex[styleCurrentPhase.ordinal()]) {
                case 1:
                    currentStyleColor = j;
                    break;
                default:
                    currentStyleColor = j2;
                    break;
            }
            indexedCompositeKeyHash.endGroup(false);
            ColorValue currentStyleValue = new ColorValue(currentStyleColor);
            InputPhase styleNextPhase = (InputPhase) changedWithNoConstraints.targetState();
            indexedCompositeKeyHash.startReplaceableGroup(-1490209928);
            long targetStyleColor;
            switch (phaseIndex[styleNextPhase.ordinal()]) {
                case 1:
                    targetStyleColor = j;
                    break;
                default:
                    targetStyleColor = j2;
                    break;
            }
            indexedCompositeKeyHash.endGroup(false);
            ColorValue targetStyleValue = new ColorValue(targetStyleColor);
            AnimationScope styleScope = changedWithNoConstraints.segment();
            Integer.valueOf(0).intValue();
            Intrinsics.checkNotNullParameter(styleScope, "$this$animateColor");
            indexedCompositeKeyHash.startReplaceableGroup(-130058045);
            TweenSpec styleSpec = ArraysKt.tween(150, 0, null, 6);
            indexedCompositeKeyHash.endGroup(false);
            AnimationState styleColorState = ArraysKt.animateValue(changedWithNoConstraints, currentStyleValue,
                    targetStyleValue, styleSpec, styleConverter, "LabelTextStyleColor", indexedCompositeKeyHash);
            indexedCompositeKeyHash.endGroup(false);
            indexedCompositeKeyHash.endGroup(false);
            // colorFlags keeps contentColor's slot (bits 10-12) and sets 0x180. Shifting right by
            // 6 and masking with 0x70 moves that slot to bits 4-6, the position passed to
            // contentColor.invoke.
            int colorFlags = d & 0x1c00 | 0x180;
            indexedCompositeKeyHash.startReplaceableGroup(-1462136984);
            // The content color converter follows the color space of contentColor's target-phase
            // color. It is cached in the same way as the style converter.
            ColorSpace contentColorSpace = ColorValue.colorSpaceOf(((ColorValue) contentColor.invoke(
                    changedWithNoConstraints.targetState(), indexedCompositeKeyHash, colorFlags >> 6 & 0x70)).packed);
            indexedCompositeKeyHash.startReplaceableGroup(-3686930);
            boolean contentChanged = indexedCompositeKeyHash.changed(contentColorSpace);
            Object contentRemembered = indexedCompositeKeyHash.rememberedValue();
            if (contentChanged || contentRemembered == empty) {
                contentRemembered = (TypeConverter) converterFactory.invoke(contentColorSpace);
                indexedCompositeKeyHash.updateRememberedValue(contentRemembered);
            }
            indexedCompositeKeyHash.endGroup(false);
            TypeConverter contentConverter = (TypeConverter) contentRemembered;
            int shiftedFlags = colorFlags << 3;
            int animationFlags = colorFlags & 0xe | 0x40 | shiftedFlags & 0x380 | shiftedFlags & 0x1c00 | shiftedFlags & 0xe000;
            indexedCompositeKeyHash.startReplaceableGroup(1847725064);
            Object contentCurrentPhase = changedWithNoConstraints.currentState();
            int invokeFlags = animationFlags >> 9 & 0x70;
            // contentColor is called for both the current and the target phase, and the animation
            // runs between the two results.
            Object currentContentColor = contentColor.invoke(contentCurrentPhase, indexedCompositeKeyHash, invokeFlags);
            Object targetContentColor = contentColor.invoke(changedWithNoConstraints.targetState(), indexedCompositeKeyHash, invokeFlags);
            AnimationScope contentScope = changedWithNoConstraints.segment();
            Integer.valueOf(animationFlags >> 3 & 0x70).intValue();
            Intrinsics.checkNotNullParameter(contentScope, "$this$animateColor");
            indexedCompositeKeyHash.startReplaceableGroup(-32667848);
            TweenSpec contentSpec = ArraysKt.tween(150, 0, null, 6);
            indexedCompositeKeyHash.endGroup(false);
            AnimationState contentColorState = ArraysKt.animateValue(changedWithNoConstraints, currentContentColor,
                    targetContentColor, contentSpec, contentConverter, "LabelContentColor", indexedCompositeKeyHash);
            indexedCompositeKeyHash.endGroup(false);
            indexedCompositeKeyHash.endGroup(false);
            // The four animated states are read here, so content receives their latest values. d
            // >> 3 & 0xe000 moves content's own slot (bits 16-18) into bits 13-15 for that call.
            Float progress = ((Number) labelProgress.getValue()).floatValue();
            long stylePacked = ((ColorValue) styleColorState.getValue()).packed;
            ColorValue styleValue = new ColorValue(stylePacked);
            long contentPacked = ((ColorValue) contentColorState.getValue()).packed;
            content.invoke(progress, styleValue, new ColorValue(contentPacked),
                    ((Number) placeholderOpacity.getValue()).floatValue(), indexedCompositeKeyHash, d >> 3 & 0xe000);
        }
        // When a restart scope is returned, it gets a TextFieldLabelRestart holding the same
        // arguments, so the label can be drawn again on its own.
        RestartScope v = indexedCompositeKeyHash.endRestartGroup();
        if (v != null) {
            v.updateBlock = new TextFieldLabelRestart(this, inputState, j, j2, contentColor, z, content, i);
        }
    }

    /**
     * Registers six encoders, each for two classes, twelve registrations in all. The registry must
     * be a JsonEncoderRegistry, or the cast throws ClassCastException.
     */
    public void registerEncoders(EncoderRegistry registry) {
        network.BatchedRequestEncoder batchedRequestEncoder = network.BatchedRequestEncoder.INSTANCE;
        JsonEncoderRegistry jsonRegistry = (JsonEncoderRegistry) registry;
        jsonRegistry.registerEncoder(network.BatchedRequest.class, batchedRequestEncoder);
        jsonRegistry.registerEncoder(network.BatchedRequestValue.class, batchedRequestEncoder);
        network.LogRequestEncoder logRequestEncoder = network.LogRequestEncoder.INSTANCE;
        jsonRegistry.registerEncoder(network.LogRequest.class, logRequestEncoder);
        jsonRegistry.registerEncoder(network.LogRequestValue.class, logRequestEncoder);
        network.ClientInfoEncoder clientInfoEncoder = network.ClientInfoEncoder.INSTANCE;
        jsonRegistry.registerEncoder(network.ClientInfo.class, clientInfoEncoder);
        jsonRegistry.registerEncoder(network.ClientInfoValue.class, clientInfoEncoder);
        network.AndroidClientInfoEncoder androidClientInfoEncoder = network.AndroidClientInfoEncoder.INSTANCE;
        jsonRegistry.registerEncoder(network.AndroidClientInfo.class, androidClientInfoEncoder);
        jsonRegistry.registerEncoder(network.AndroidClientInfoValue.class, androidClientInfoEncoder);
        network.LogEventEncoder logEventEncoder = network.LogEventEncoder.INSTANCE;
        jsonRegistry.registerEncoder(network.LogEvent.class, logEventEncoder);
        jsonRegistry.registerEncoder(network.LogEventValue.class, logEventEncoder);
        network.NetworkInfoEncoder networkInfoEncoder = network.NetworkInfoEncoder.INSTANCE;
        jsonRegistry.registerEncoder(network.NetworkInfo.class, networkInfoEncoder);
        jsonRegistry.registerEncoder(network.NetworkConnectionInfo.class, networkInfoEncoder);
    }
}
