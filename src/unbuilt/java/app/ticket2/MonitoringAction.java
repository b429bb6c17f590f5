/*
 * Keeps two Compose lambda instances, each wrapping a lambda from ComposeLambdaSingletons under a
 * fixed key, built once when the class loads. The static block builds two further instances around
 * preview lambdas.
 */
package app.ticket2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation2.PreviewScreens;
import app.pager.ComposeLambdaSingletons;

public abstract class MonitoringAction {
    public static final ComposableLambda stateFirst = ComposableLambdaKt.composableLambdaInstance(2086252714, false, ComposeLambdaSingletons.timeDialogActionsLambda);
    public static final ComposableLambda stateSecond = ComposableLambdaKt.composableLambdaInstance(314323464, false, ComposeLambdaSingletons.journeyEditSubmitButtonLambda);

    static {
        ComposableLambdaKt.composableLambdaInstance(-1381967830, false, PreviewScreens.SpinnerPreview);
        ComposableLambdaKt.composableLambdaInstance(18759303, false, PreviewScreens.HeaderPreview);
    }

    /**
     * Returns stateSecond, not stateFirst.
     */
    public static ComposableLambda getState() {
        return stateSecond;
    }
}
