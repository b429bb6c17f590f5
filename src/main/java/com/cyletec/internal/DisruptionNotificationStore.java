/*
 * Declares asynchronous reading and saving of DisruptionNotificationState. Three reads return a
 * Single and differ only in their argument (a reference time, an enabled flag, or none), and
 * saving returns a Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;

import java.time.LocalDateTime;

public interface DisruptionNotificationStore {
    Single<DisruptionNotificationState> observeStateAt(LocalDateTime referenceTimestamp);

    Single<DisruptionNotificationState> observeStateIfEnabled(boolean enabled);

    Single<DisruptionNotificationState> getState();

    Completable saveState(DisruptionNotificationState state);
}
