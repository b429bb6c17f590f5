/*
 * Declares callbacks for dismissal, load failure, subscribing to or leaving a community, and
 * selecting or requesting a journey.
 */
package com.cyletec.ui.feed.nudge;

@Deprecated(forRemoval = true)
public interface OnNudgeInteractionListener {
    void onDismiss();

    void onFailedToLoad(String description);

    void didSubscribeToCommunity(String nudgeId);

    void didUnsubscribeFromCommunity(String nudgeId);

    void didSelectJourney(String journeyId);

    void didRequestNewJourney();
}
