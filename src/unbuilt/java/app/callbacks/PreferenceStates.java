/*
 * At class load, wraps two lambdas from ComposeLambdaSingletons in ComposableLambda objects
 * through CursorUtil.composableLambda, each with false and a fixed integer key, and keeps them in
 * the two fields; three ComposableLambdas previews are passed the same way without being stored.
 */
package app.callbacks;

import app.api.ComposableLambdas;
import app.pager.ComposeLambdaSingletons;
import app.compose.ComposableLambda;
import app.support.CursorUtil;

public abstract class PreferenceStates {
    public static final ComposableLambda primaryPreference;
    public static final ComposableLambda secondaryPreference;

    static {
        primaryPreference = CursorUtil.composableLambda(ComposeLambdaSingletons.showTicketButtonLambda, false, 916286697);
        secondaryPreference = CursorUtil.composableLambda(ComposeLambdaSingletons.forceCheckoutButtonLambda, false, -283601802);
        CursorUtil.composableLambda(ComposableLambdas.previewJourneyFive, false, -663864367);
        CursorUtil.composableLambda(ComposableLambdas.previewJourneySix, false, -1267173133);
        CursorUtil.composableLambda(ComposableLambdas.previewJourneySeven, false, -1593579544);
    }
}
