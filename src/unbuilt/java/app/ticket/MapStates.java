/*
 * Holds three shared Compose lambdas, each built once at class load by wrapping an existing lambda
 * with composableLambdaInstance and its own integer key.
 */
package app.ticket;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation2.PreviewScreens;
import app.pager.ComposeLambdaSingletons;

public abstract class MapStates{
    /**
     * Assigned in its declaration, so it is set before the static block runs, and the false
     * argument makes the wrapper untracked.
     */
    public static final ComposableLambda mapState = ComposableLambdaKt.composableLambdaInstance(-824099515, false, ComposeLambdaSingletons.outdatedAppVersionButtonLambda);
    /**
     * Blank final, so the static block must assign it exactly once.
     */
    public static final ComposableLambda stopState;
    public static final ComposableLambda routeStopState;

    static{
        // Static initializers run in textual order, so this follows mapState and precedes
        // routeStopState.
        stopState = ComposableLambdaKt.composableLambdaInstance(1555521663, false, PreviewScreens.LinkPreview);
        routeStopState = ComposableLambdaKt.composableLambdaInstance(-1053545698, false, PreviewScreens.ProgressPreview);
    }
}
