/*
 * Wraps two ScreenComposables contents in keyed composable lambdas held in static final fields.
 */
package app.ticket3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ticket2.ScreenComposables;

/**
 * Two shared composable lambdas, created once when the class loads.
 */
public abstract class TicketFormComposables {
    /**
     * Untracked lambda with a fixed key; this field keeps the same instance for as long as the
     * class stays loaded.
     */
    public static final ComposableLambda formComposable = ComposableLambdaKt.composableLambdaInstance(-1720595875, false, ScreenComposables.emptyEffectContent);
    public static final ComposableLambda formFooterComposable = ComposableLambdaKt.composableLambdaInstance(1778889120, false, ScreenComposables.priceContent);
}
