/*
 * Creates composable lambda singletons that wrap content lambdas under fixed integer keys, so the
 * same key-to-content binding is kept across compositions. Three are held in public fields for
 * callers. The static block creates two more and does not keep references to them.
 */
package app.ticket3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.pager.ComposeLambdaSingletons;
import app.ticket2.ScreenComposables;

public abstract class TicketCardComposables {
    /**
     * The integer key identifies this lambda to the runtime, so changing it changes how its
     * composition slots are matched.
     */
    public static final ComposableLambda cardComposable = ComposableLambdaKt.composableLambdaInstance(-691067192, false, ScreenComposables.infoIconContent);
    public static final ComposableLambda headerComposable = ComposableLambdaKt.composableLambdaInstance(-191659132, false, ComposeLambdaSingletons.discountTariffInfoButtonLambda);
    public static final ComposableLambda footerComposable = ComposableLambdaKt.composableLambdaInstance(1520232728, false, ComposeLambdaSingletons.discountTariffDialogLambda);

    static {
        // The instance is created and its reference discarded; no field keeps it.
        ComposableLambdaKt.composableLambdaInstance(-1167073821, false, ScreenComposables.discountPriceContent);
        ComposableLambdaKt.composableLambdaInstance(-1950259396, false, ScreenComposables.discountHeadlineContent);
    }
}
