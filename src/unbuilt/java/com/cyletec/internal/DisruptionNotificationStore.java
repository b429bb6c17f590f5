package com.cyletec.internal;

import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;

import java.time.LocalDateTime;

/**
 * Reads of DisruptionNotificationState come by reference time, by enabled flag or plainly; writes
 * go through saveState.
 */
public interface DisruptionNotificationStore {
    of.a0_2<DisruptionNotificationState> observeStateAt(LocalDateTime referenceTimestamp);

    of.a0_2<DisruptionNotificationState> observeStateIfEnabled(boolean enabled);

    of.a0_2<DisruptionNotificationState> getState();

    of.b_2 saveState(DisruptionNotificationState state);
}
