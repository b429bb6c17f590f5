/*
 * Wraps content lambdas from ScreenComposables and ComposeLambdaSingletons in composable lambda
 * instances, each paired with a fixed numeric key. The static final fields are initialized first,
 * then the static block runs, both in source order, when the class is first initialized.
 */
package app.ticket3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.pager.ComposeLambdaSingletons;
import app.ticket2.ScreenComposables;

/**
 * Shared composable lambdas created when the class loads. The static block also builds four more
 * at that time without keeping them in fields.
 */
public abstract class TicketDetailComposables {
    /**
     * The false argument makes the lambda untracked by the Compose runtime, and the leading number
     * is its group key; the same pattern holds for each field below.
     */
    public static final ComposableLambda detailComposable = ComposableLambdaKt.composableLambdaInstance(-1752078503, false, ScreenComposables.infoIconAltContent);
    public static final ComposableLambda detailHeaderComposable = ComposableLambdaKt.composableLambdaInstance(2120098613, false, ComposeLambdaSingletons.resetTariffDialogLambda);
    public static final ComposableLambda detailFooterComposable = ComposableLambdaKt.composableLambdaInstance(-1809746254, false, ComposeLambdaSingletons.resetTariffInfoButtonLambda);
    public static final ComposableLambda detailPriceComposable = ComposableLambdaKt.composableLambdaInstance(94967198, false, ComposeLambdaSingletons.resetTariffInfoDialogLambda);

    static {
        // The instance returned by each call is discarded here, so only its construction takes
        // effect.
        ComposableLambdaKt.composableLambdaInstance(-1964680625, false, ScreenComposables.dateFilterContent);
        ComposableLambdaKt.composableLambdaInstance(948906770, false, ScreenComposables.departureTimeContent);
        ComposableLambdaKt.composableLambdaInstance(924771758, false, ScreenComposables.arrivalTimeContent);
        ComposableLambdaKt.composableLambdaInstance(-17825018, false, ScreenComposables.timeContent);
    }
}
