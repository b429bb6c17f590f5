package app.ticket3;

import app.ticket2.ScreenComposables;
import app.composable.ComposableLambda;
import app.cursor.CursorUtil;

public abstract class TicketListComposables {
    /**
     * Arrow icon for the expand button in HistoryEntryCard. It is created once when the class
     * loads and then shared.
     */
    public static final ComposableLambda listComposable = CursorUtil.lambdaInstance(ScreenComposables.expandableArrowContent, false, -1264758802);

    static {
        CursorUtil.lambdaInstance(ScreenComposables.journeyListContent, false, -1727444184);
        CursorUtil.lambdaInstance(ScreenComposables.journeyListAltContent, false, 726327852);
        CursorUtil.lambdaInstance(ScreenComposables.ticketSummaryContent, false, 843349269);
    }
}
