package app.ticket3;

import app.pager.ComposeLambdaSingletons;
import app.ticket2.ScreenComposables;
import app.composable.ComposableLambda;
import app.cursor.CursorUtil;

/**
 * Shared composable lambdas, created once when the class loads and reused by every caller. The
 * third argument is a fixed key passed along with each one.
 */
public abstract class TicketCardComposables {
    public static final ComposableLambda cardComposable = CursorUtil.lambdaInstance(ScreenComposables.infoIconContent, false, -691067192);
    public static final ComposableLambda headerComposable = CursorUtil.lambdaInstance(ComposeLambdaSingletons.discountTariffInfoButtonLambda, false, -191659132);
    public static final ComposableLambda footerComposable = CursorUtil.lambdaInstance(ComposeLambdaSingletons.discountTariffDialogLambda, false, 1520232728);

    static {
        CursorUtil.lambdaInstance(ScreenComposables.discountPriceContent, false, -1167073821);
        CursorUtil.lambdaInstance(ScreenComposables.discountHeadlineContent, false, -1950259396);
    }
}
