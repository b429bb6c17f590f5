package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;
import com.cyletec.model.domain.sidekick.CampaignContentUpdateInfo;
import com.cyletec.model.domain.sidekick.CampaignMessage;

import java.util.Map;

/**
 * Various push notification methods
 */
public interface PushNotification {
    /**
     * Handle remote push messages.
     *
     * @param rawTypeAction name of the action taken on push
     * @param data          data of the push
     * @return whether vibe can handle the push
     */
    boolean handlePush(final String rawTypeAction, final Map<String, String> data);

    /**
     * Update the push token this client uses when connecting to the backend.
     *
     * @param token push token
     */
    void updatePushToken(final String token);

    /**
     * Add observer for changes regarding the content of campaigns
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    @Deprecated(forRemoval = true)
    default void addCampaignContentObserver(final VibeApiObserver<CampaignContentUpdateInfo> observer) {}

    /**
     * Deregister a campaign content observer to stop listening to campaign content
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    @Deprecated(forRemoval = true)
    default void removeCampaignContentObserver(final VibeApiObserver<CampaignContentUpdateInfo> observer) {}

    /**
     * Add observer for campaign messages
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    @Deprecated(forRemoval = true)
    default void addCampaignMessageObserver(final VibeApiObserver<CampaignMessage> observer) {}

    /**
     * Deregister a campaign message observer to stop listening to campaign messages
     *
     * @param observer an observer of type {@link VibeApiObserver}
     */
    @Deprecated(forRemoval = true)
    default void removeCampaignMessageObserver(final VibeApiObserver<CampaignMessage> observer) {}

    /**
     * Fetch current disruption notification state of a user
     *
     * @param onSuccess callback invoked with {@link DisruptionNotificationState} when request succeeds
     * @param onError   callback invoked when the request fails
     */
    void fetchDisruptionNotificationState(VibeApiSingleCallback<DisruptionNotificationState> onSuccess, VibeApiErrorCallback onError);

    /**
     * Updates the disruption notifications state of a user
     *
     * @param disruptionNotificationState {@link DisruptionNotificationState} to apply
     * @param onSuccess                   callback invoked when the request has succeeded
     * @param onError                     callback invoked when the request has failed
     */
    void updateDisruptionNotificationState(final DisruptionNotificationState disruptionNotificationState, VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);
}
