/*
 * Builds one Compose lambda instance around ComposeLambdaSingletons.editDoneButtonLambda when the
 * class loads; the static block builds another around LocationService.monitor.
 */
package app.ticket2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.pager.ComposeLambdaSingletons;

public abstract class SensorCallback {
    public static final ComposableLambda stateOne = ComposableLambdaKt.composableLambdaInstance(295891388, false, ComposeLambdaSingletons.editDoneButtonLambda);

    static {
        ComposableLambdaKt.composableLambdaInstance(-1415814929, false, LocationService.monitor);
    }
}
