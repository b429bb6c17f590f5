package app.ticket2;

import app.navigation2.PreviewScreens;
import app.pager.ComposeLambdaSingletons;
import composeruntime.ComposableBlock;
import composeutil.LambdaFactory;

public abstract class MonitoringAction {
    /**
     * Both blocks are built once when the class loads and are shared by every caller. getState
     * always hands out stateSecond.
     */
    public static final ComposableBlock stateFirst = LambdaFactory.createLambda(ComposeLambdaSingletons.timeDialogActionsLambda, false, 2086252714);
    public static final ComposableBlock stateSecond = LambdaFactory.createLambda(ComposeLambdaSingletons.journeyEditSubmitButtonLambda, false, 314323464);

    static {
        // These run once at class load, after the static fields above have been initialised.
        LambdaFactory.createLambda(PreviewScreens.SpinnerPreview, false, -1381967830);
        LambdaFactory.createLambda(PreviewScreens.HeaderPreview, false, 18759303);
    }

    public static ComposableBlock getState() {
        return stateSecond;
    }
}
