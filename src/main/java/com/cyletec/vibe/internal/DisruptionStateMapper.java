/*
 * An Rx Function that passes each DisruptionNotificationState, together with the stored
 * DisruptionsImpl, to DisruptionsImpl.convertState. The switch has only a default branch, so
 * variant never changes the result.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.model.domain.journey.notification.DisruptionNotificationState;

public final class DisruptionStateMapper implements Function {

  public final int variant;
  public final DisruptionsImpl listener;

  public DisruptionStateMapper(DisruptionsImpl listener, int variant) {
    this.variant = variant;
    this.listener = listener;
  }

  @Override
  public final Object apply(Object o) {
    switch (variant) {
      default:
        return DisruptionsImpl.convertState(listener, (DisruptionNotificationState) o);
    }
  }
}
