package app.ticket;

import app.navigation2.PreviewScreens;
import app.pager.ComposeLambdaSingletons;

public abstract class MapStates{
    public static final o0.b_2 mapState = z8.b_2.c0(ComposeLambdaSingletons.outdatedAppVersionButtonLambda, false, -824099515);
    public static final o0.b_2 stopState;
    public static final o0.b_2 routeStopState;

    static{
        // Static initializers run in textual order, so this follows mapState and precedes
        // routeStopState.
        stopState = z8.b_2.c0(PreviewScreens.LinkPreview, false, 1555521663);
        routeStopState = z8.b_2.c0(PreviewScreens.ProgressPreview, false, -1053545698);
    }
}
