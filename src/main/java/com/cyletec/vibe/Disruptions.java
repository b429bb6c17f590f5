package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.domain.disruptions.DisruptionsNotificationState;

/**
 * Various disruption methods
 */
@Deprecated(forRemoval = true)
public interface Disruptions {
    /**
     * Get the current disruption notification state as a subscriber
     *
     * @param onSuccess callback invoked with {@link DisruptionsNotificationState} when request succeeds
     */
    @Deprecated
    void getDisruptionNotificationState(final VibeApiCallback<DisruptionsNotificationState> onSuccess);

    /**
     * Set the disruption notification subscription with the provided value.
     *
     * @param relevanceThreshold the application specific relevance threshold
     * @param onSuccess          function that is called on request to subscribe to disruption successful. Will return the new {@link DisruptionsNotificationState}
     */
    @Deprecated
    void setDisruptionNotifications(final long relevanceThreshold, final VibeApiCallback<DisruptionsNotificationState> onSuccess);

    /**
     * Set the disruption notification subscription with the provided value.
     *
     * @param enabled       whether or not you are interested in disruption notifications
     * @param onReplyResult function that is called on request to subscribe to disruption successful. Will return the new {@link DisruptionsNotificationState}
     */
    @Deprecated
    void setDisruptionNotifications(final boolean enabled, final VibeApiCallback<DisruptionsNotificationState> onReplyResult);
}
