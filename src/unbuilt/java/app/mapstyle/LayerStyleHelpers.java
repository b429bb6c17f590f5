/*
 * Gathers static helpers for Compose and Mapbox style code: recording flags and opening groups on
 * a ComposerImpl, writing new holder objects into its slot, building Mapbox expressions and
 * PropertyValues, and joining text. The class has no fields, so helpers share state only through
 * the composer, StringBuilder, builder or layer the caller passes in. Several helpers open groups
 * with startGroup and return without ending them, which leaves the caller to balance them. The
 * seven layer-error helpers build the same message for different layer types and return the layer
 * id. The Kotlin Intrinsics checks throw NullPointerException on null and use their string
 * argument only as message text.
 */
package app.mapstyle;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.platform.e2_2;

import app.common.CallTracker;
import app.compose.ComposeOwner;
import app.compose.lambda.StateSetterLambda;
import app.entry.EntryFactory;
import app.functions.Callback;
import kotlin.jvm.functions.Function2;
import app.layout.RecordedEntry;
import app.options.LayerOptions;
import app.runtime.ComposeEntry;
import app.runtime.ComposeState;
import app.runtime.ComposerHolder;
import app.runtime.ComposerImpl;
import app.scope.ParentScope;
import app.source.BooleanSource;
import app.state2.StateReader;
import app.state2.StateSource;
import app.tasks2.SharedHolder;
import app.text.TextKt;
import app.timepicker.StateToggleAction;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.LocationIndicatorLayer;
import com.mapbox.maps.extension.style.layers.generated.RasterLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.PropertyValue;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.Locale;

public abstract class LayerStyleHelpers {
    /**
     * Flags are recorded in argument order.
     */
    public static void recordFourFlags(ComposerImpl composerImpl, boolean b, boolean b2, boolean b3, boolean b4) {
        composerImpl.recordChange(b);
        composerImpl.recordChange(b2);
        composerImpl.recordChange(b3);
        composerImpl.recordChange(b4);
    }

    /**
     * Throws for any non-null holder; null passes silently.
     */
    public static void failCastIfPresent(SharedHolder sharedHolder) {
        if (sharedHolder != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Always throws, whatever the argument, including null.
     */
    public static void failCast(StateReader stateReader) {
        throw new ClassCastException();
    }

    /**
     * A null at n never becomes false; at the latest, unboxing it throws NullPointerException.
     */
    public static boolean requireBoolean(BooleanSource source, int n, String str) {
        // valueAt may return null. str does not affect the result; it only labels the
        // NullPointerException.
        Boolean b = source.valueAt(n);
        Intrinsics.checkNotNullExpressionValue(b, str);
        return b.booleanValue();
    }

    /**
     * For example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float linearMap(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * The expressions array is only null-checked and is not passed to the builder. The returned
     * builder is empty and named by expressionName, and paramName appears only in a failure
     * message.
     */
    public static Expression.ExpressionBuilder newExpressionBuilder(Expression[] expressions, String paramName, String expressionName) {
        Intrinsics.checkNotNullParameter(expressions, paramName);
        return new Expression.ExpressionBuilder(expressionName);
    }

    /**
     * block fills the builder before build runs, so anything it adds is part of the result.
     */
    public static Expression buildExpression(Callback block, String str, String str2) {
        Intrinsics.checkNotNullParameter(block, str);
        // str2 names the operator of the new builder, while str only labels the null check of
        // block.
        Expression.ExpressionBuilder builder = new Expression.ExpressionBuilder(str2);
        block.invoke(builder);
        // build runs once, after block returns. If block throws, no expression is built and the
        // exception reaches the caller.
        return builder.build();
    }

    /**
     * Upper-cases the given string, replaces one character with another and parses the result as a
     * {@link Visibility}.
     */
    public static Visibility parseVisibility(Locale locale, String str, String str2, Locale locale2, String uppercase, char oldChar, char newChar) {
        // locale is only null-checked. locale2 is the one that drives upper-casing, so the two may
        // differ.
        Intrinsics.checkNotNullExpressionValue(locale, str);
        String upperCase = str2.toUpperCase(locale2);
        Intrinsics.checkNotNullExpressionValue(upperCase, uppercase);
        // Enum valueOf needs an exact constant name, so text that does not match after the
        // replacement throws IllegalArgumentException instead of returning a default.
        return Visibility.valueOf(TextKt.replaceChar(upperCase, oldChar, newChar));
    }

    /**
     * The same instance is written to the slot and returned.
     */
    public static ComposeEntry storeEntry(ParentScope scope, ComposerImpl composerImpl) {
        ComposeEntry result = new ComposeEntry(scope);
        // The slot is written before returning, so if writeSlot throws, the caller gets no entry.
        composerImpl.writeSlot(result);
        return result;
    }

    /**
     * The slot is read inside the inner group, after both groups are started.
     */
    public static Object startGroupsAndRead(ComposerImpl composerImpl, int key, int key2) {
        composerImpl.startGroup(key);
        composerImpl.startGroup(key2);
        // Neither group is ended here, so both are still open when the value is returned.
        return composerImpl.readSlot();
    }

    /**
     * Appends layer id, str, the exception message and str2; a null message appends "null".
     * Returns the layer id.
     */
    public static String appendCircleLayerError(
            CircleLayer circleLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        // For example, layer id "roads", str ": ", message "bad" and str2 "." append "roads: bad."
        // and return "roads". The builder keeps whatever text it already held in front.
        stringBuilder.append(circleLayer.getLayerId());
        stringBuilder.append(str);
        // The cast selects append(Object). A null message still writes the text "null".
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        // getLayerId is called a second time for the return value instead of reusing the first
        // result.
        return circleLayer.getLayerId();
    }

    /**
     * Same layout and return value as appendCircleLayerError.
     */
    public static String appendFillExtrusionLayerError(
            FillExtrusionLayer fillExtrusionLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        stringBuilder.append(fillExtrusionLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return fillExtrusionLayer.getLayerId();
    }

    /**
     * Same message layout as the circle variant, for a FillLayer.
     */
    public static String appendFillLayerError(
            FillLayer fillLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        stringBuilder.append(fillLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return fillLayer.getLayerId();
    }

    /**
     * Same message layout as the circle variant, for a LineLayer.
     */
    public static String appendLineLayerError(
            LineLayer lineLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        stringBuilder.append(lineLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return lineLayer.getLayerId();
    }

    /**
     * Same message layout as the circle variant, for a LocationIndicatorLayer.
     */
    public static String appendLocationIndicatorLayerError(
            LocationIndicatorLayer locationIndicatorLayer, StringBuilder stringBuilder, String str,
            RuntimeException runtimeException, String str2) {
        stringBuilder.append(locationIndicatorLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return locationIndicatorLayer.getLayerId();
    }

    /**
     * Same message layout as the circle variant, for a RasterLayer.
     */
    public static String appendRasterLayerError(
            RasterLayer rasterLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        stringBuilder.append(rasterLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return rasterLayer.getLayerId();
    }

    /**
     * Same message layout as the circle variant, for a SymbolLayer.
     */
    public static String appendSymbolLayerError(
            SymbolLayer symbolLayer, StringBuilder stringBuilder, String str, RuntimeException runtimeException,
            String str2) {
        stringBuilder.append(symbolLayer.getLayerId());
        stringBuilder.append(str);
        stringBuilder.append((Object) runtimeException.getMessage());
        stringBuilder.append(str2);
        return symbolLayer.getLayerId();
    }

    /**
     * For example, withInt("page", 3) gives "page3".
     */
    public static String withInt(String str, int n) {
        // The StringBuilder(String) constructor throws NullPointerException when str is null, so a
        // null prefix never becomes "null".
        StringBuilder result = new StringBuilder(str);
        result.append(n);
        return result.toString();
    }

    /**
     * For example, withIntAndSuffix("row", 7, "px") gives "row7px". A null str2 appends the text
     * "null".
     */
    public static String withIntAndSuffix(String str, int n, String str2) {
        StringBuilder result = new StringBuilder(str);
        result.append(n);
        result.append(str2);
        return result.toString();
    }

    /**
     * For example, withTwoInts("x", 1, ",", 2) gives "x1,2".
     */
    public static String withTwoInts(String str, int n, String str2, int n2) {
        StringBuilder result = new StringBuilder(str);
        result.append(n);
        result.append(str2);
        result.append(n2);
        return result.toString();
    }

    /**
     * Changes the given builder in place and returns its whole content.
     */
    public static String finishWithFloat(StringBuilder stringBuilder, float n, char c) {
        // Floats use Java's float-to-string form, so 1.5f appends "1.5" and 2f appends "2.0"
        // before c.
        stringBuilder.append(n);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    /**
     * For example, a builder holding "w=" with n 4 and str "dp" gives "w=4dp", and the builder
     * keeps that content afterwards.
     */
    public static String finishWithInt(StringBuilder stringBuilder, int n, String str) {
        stringBuilder.append(n);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * The flag is written as "true" or "false", followed by c.
     */
    public static String finishWithBoolean(StringBuilder stringBuilder, boolean flag, char c) {
        stringBuilder.append(flag);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    /**
     * The entry is created between the two group starts, using composerImpl2, which may be a
     * different composer.
     */
    public static RecordedEntry createInGroup(ComposerImpl composerImpl, int n, StateSource source, boolean b, ComposerImpl composerImpl2, int n2) {
        // Group n is started before the entry is created and group n2 after it, so only n encloses
        // the creation.
        composerImpl.startGroup(n);
        RecordedEntry entry = EntryFactory.create(source, b, composerImpl2);
        composerImpl.startGroup(n2);
        // Both groups are still open on return, and the caller must end them.
        return entry;
    }

    /**
     * The same instance is stored in the slot and returned.
     */
    public static StateToggleAction storeToggleAction(ComposeState state, int n, ComposerImpl composerImpl) {
        // The state and n are passed to the constructor, and the new action is written to the slot
        // before it is returned.
        StateToggleAction holder = new StateToggleAction(state, n);
        composerImpl.writeSlot(holder);
        return holder;
    }

    /**
     * The same instance is stored in the slot and returned.
     */
    public static StateSetterLambda storeSetterLambda(ComposeState state, int n, ComposerImpl composerImpl) {
        // Built and stored the same way as storeToggleAction, but as a StateSetterLambda.
        StateSetterLambda holder = new StateSetterLambda(state, n);
        composerImpl.writeSlot(holder);
        return holder;
    }

    public static void doNothing() { }

    /**
     * The lambda runs before any flag is recorded.
     */
    public static void invokeAndRecord(int i, Function2 lambda, ComposerImpl composerImpl, boolean b, boolean b2, boolean b3) {
        // Function2 takes objects, so i is boxed to an Integer and passed as the second argument
        // after the composer.
        lambda.invoke(composerImpl, i);
        // The three flags are recorded in argument order, after whatever the lambda itself
        // recorded.
        composerImpl.recordChange(b);
        composerImpl.recordChange(b2);
        composerImpl.recordChange(b3);
    }

    /**
     * Only value2 is stored under identifier; value is passed only to the null check.
     */
    public static void setSymbolProperty(Expression value, String str, String identifier, Expression value2, SymbolLayer layer) {
        Intrinsics.checkNotNullParameter(value, str);
        // A new PropertyValue pairs identifier with value2 and is handed to the layer in a single
        // call.
        layer.setProperty$extension_style_publicRelease(new PropertyValue<>(identifier, value2));
    }

    /**
     * Order: apply the update, enable reuse, apply options, then start group n.
     */
    public static void applyAndCompose(
            ComposerImpl composerImpl, e2_2 platformValue, ComposeOwner owner, ComposerImpl composerImpl2, LayerOptions options,
            ComposerImpl composerImpl3, Integer integer, int n) {
        // The update is applied to composerImpl first, so reuse is enabled only after it has run.
        CallTracker.applyUpdate(composerImpl, platformValue, owner);
        composerImpl.enableReuse();
        // composerImpl2 is wrapped in a new ComposerHolder on every call, while composerImpl3 and
        // integer are passed through unchanged.
        options.apply(new ComposerHolder(composerImpl2), composerImpl3, integer);
        // Group n is opened on composerImpl and left open, so the caller must end it.
        composerImpl.startGroup(n);
    }
}
