package app.ticket2;

import app.pager.ComposeLambdaSingletons;
import composeruntime.ComposableBlock;
import composeutil.LambdaFactory;

public abstract class SensorCallback {
    public static final ComposableBlock stateOne = LambdaFactory.createLambda(ComposeLambdaSingletons.editDoneButtonLambda, false, 295891388);

    static {
        // Static initialisers run in textual order, so stateOne already exists when this runs.
        LambdaFactory.createLambda(LocationService.monitor, false, -1415814929);
    }
}
