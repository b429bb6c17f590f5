package app.ticket3;

import app.pager.ComposeLambdaSingletons;
import app.ticket2.ScreenComposables;
import app.composable.ComposableLambda;
import app.cursor.CursorUtil;

/**
 * Shared composable lambdas created when the class loads. The static block also builds four more
 * at that time without keeping them in fields.
 */
public abstract class TicketDetailComposables {
    public static final ComposableLambda detailComposable = CursorUtil.lambdaInstance(ScreenComposables.infoIconAltContent, false, -1752078503);
    public static final ComposableLambda detailHeaderComposable = CursorUtil.lambdaInstance(ComposeLambdaSingletons.resetTariffDialogLambda, false, 2120098613);
    public static final ComposableLambda detailFooterComposable = CursorUtil.lambdaInstance(ComposeLambdaSingletons.resetTariffInfoButtonLambda, false, -1809746254);
    public static final ComposableLambda detailPriceComposable = CursorUtil.lambdaInstance(ComposeLambdaSingletons.resetTariffInfoDialogLambda, false, 94967198);

    static {
        CursorUtil.lambdaInstance(ScreenComposables.dateFilterContent, false, -1964680625);
        CursorUtil.lambdaInstance(ScreenComposables.departureTimeContent, false, 948906770);
        CursorUtil.lambdaInstance(ScreenComposables.arrivalTimeContent, false, 924771758);
        CursorUtil.lambdaInstance(ScreenComposables.timeContent, false, -17825018);
    }
}
