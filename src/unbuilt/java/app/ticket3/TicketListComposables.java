/*
 * Creates composable lambda singletons for list content under fixed keys. listComposable is the
 * icon content of the expand arrow on the history entry card. The static block builds three more
 * instances without keeping them.
 */
package app.ticket3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ticket2.ScreenComposables;

public abstract class TicketListComposables {
    public static final ComposableLambda listComposable = ComposableLambdaKt.composableLambdaInstance(-1264758802, false, ScreenComposables.expandableArrowContent);

    static {
        // These three results are discarded and only the creation calls run.
        ComposableLambdaKt.composableLambdaInstance(-1727444184, false, ScreenComposables.journeyListContent);
        ComposableLambdaKt.composableLambdaInstance(726327852, false, ScreenComposables.journeyListAltContent);
        ComposableLambdaKt.composableLambdaInstance(843349269, false, ScreenComposables.ticketSummaryContent);
    }
}
