/*
 * Relays a failed community subscribe or unsubscribe request to the NudgeDetailFragment that
 * started it, with the community id and the error.
 */
package com.cyletec.feed.nudge;

import com.cyletec.model.api.VibeApiErrorCallback;

public class CommunityErrorCallback implements VibeApiErrorCallback {
    private final NudgeDetailFragment fragment;
    private final String communityId;
    /**
     * 0 for a failed unsubscription, any other value for a failed subscription.
     */
    private final int action;

    public CommunityErrorCallback(NudgeDetailFragment fragment, String communityId, int action) {
        this.fragment = fragment;
        this.communityId = communityId;
        this.action = action;
    }

    @Override
    public void onError(Throwable throwable) {
        // The fragment builds this callback and its completion counterpart with the same action
        // value, so success and failure for one request reach matching fragment methods.
        switch (action) {
            case 0:
                fragment.onUnsubscribeFailed(communityId, throwable);
                return;
            default:
                fragment.onSubscribeFailed(communityId, throwable);
                return;
        }
    }
}
