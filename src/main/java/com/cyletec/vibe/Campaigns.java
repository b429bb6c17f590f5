package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.campaign.Community;
import com.cyletec.model.domain.campaign.Nudge;

import java.util.List;

/**
 * Every request here takes separate success and error callbacks, and there are no single-callback
 * overloads. Community in this interface is the campaign Community type, not the profile Community
 * used by Profile.requestSubscriptions, although both share the simple name. subscribe and
 * unsubscribe take the same arguments as the deprecated pair in Profile. The nudge list observer
 * receives only a Long, so current nudges must be fetched again after it fires.
 */
public interface Campaigns {

    /**
     * Fetch a list of currently available nudges
     *
     * @param onSuccess callback invoked with a successful response containing all the available {@link Nudge} objects
     * @param onError   callback invoked with an error
     */
    void fetchNudges(VibeApiSingleCallback<List<Nudge>> onSuccess, VibeApiErrorCallback onError);

    /**
     * Retrieve the communities which can be subscribed to by a user
     *
     * @param onSuccess callback is invoked with all communities
     * @param onError   callback is invoked with an error
     */
    void fetchCommunities(VibeApiSingleCallback<List<Community>> onSuccess, VibeApiErrorCallback onError);

    /**
     * Subscribe to a community by community ID
     *
     * @param communityId ID of the community to subscribe to
     * @param onSuccess   callback invoked when the request has succeeded
     * @param onError     callback invoked when the request has failed
     */
    void subscribe(final String communityId, VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);

    /**
     * Unsubscribe from a community by community ID
     *
     * @param communityId ID of the community to unsubscribe from
     * @param onSuccess   callback invoked when the request has succeeded
     * @param onError     callback invoked when the request has failed
     */
    void unsubscribe(final String communityId, VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);

    /**
     * Register a {@link VibeApiObserver} that observes whether a nudge has been redeemed.
     *
     * @param observer a {@link VibeApiObserver} that listens to nudge redemptions
     *                 If the observer is called, the nudge with the given identifier has been redeemed
     */
    void addVoucherRedemptionObserver(VibeApiObserver<String> observer);

    /**
     * De-register a previously set redemption observer
     *
     * @param observer the {@link VibeApiObserver} to remove
     */
    void removeVoucherRedemptionObserver(VibeApiObserver<String> observer);

    /**
     * Register a {@link VibeApiObserver} that observes the state of {@link Nudge}s and their visibility.
     *
     * @param observer a {@link VibeApiObserver} that reacts when the nudges (and the nudge visibilities) change.
     *                 In order to retrieve the current nudges and visibilities, {@link #fetchNudges(VibeApiSingleCallback, VibeApiErrorCallback)} needs to be invoked.
     */
    void addNudgeListObserver(VibeApiObserver<Long> observer);

    /**
     * De-register a previously set nudge list observer
     *
     * @param observer the {@link VibeApiObserver} to remove
     */
    void removeNudgeListObserver(VibeApiObserver<Long> observer);

    /**
     * Show nudge details by nudge identifier.
     *
     * @param nudgeId     ID of the nudge to show
     * @param onSuccess   callback invoked when the request has succeeded
     * @param onError     callback invoked when the request has failed
     */
    void showNudgeDetails(final String nudgeId, VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);
}
