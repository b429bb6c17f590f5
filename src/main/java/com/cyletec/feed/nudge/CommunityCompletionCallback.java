/*
 * Relays the successful end of a community subscribe or unsubscribe request to the
 * NudgeDetailFragment that started it, carrying the community id so the fragment can tell its host
 * which community changed.
 */
package com.cyletec.feed.nudge;

import com.cyletec.model.api.VibeApiCompletableCallback;

public class CommunityCompletionCallback implements VibeApiCompletableCallback {
    private final NudgeDetailFragment fragment;
    private final String communityId;
    /**
     * 0 after unsubscribing, any other value after subscribing.
     */
    private final int action;

    public CommunityCompletionCallback(NudgeDetailFragment fragment, String communityId, int action) {
        this.fragment = fragment;
        this.communityId = communityId;
        this.action = action;
    }

    @Override
    public void onComplete() {
        // The fragment passes 1 for subscribe; 1, like any value other than 0, falls through to
        // the default branch.
        switch (action) {
            case 0:
                fragment.onCommunityUnsubscribed(communityId);
                return;
            default:
                fragment.onCommunitySubscribed(communityId);
                return;
        }
    }
}
