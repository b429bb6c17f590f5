/*
 * Routes values from an RxJava stream to the stored NudgeDetailFragment. Kind 0 treats each value
 * as CommunityContent and every other kind treats it as a Throwable, so one pair of instances can
 * serve as the success and error consumers of a single subscription.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.functions.Consumer;

import com.cyletec.internal.CommunityContent;


public final class GeofenceEventConsumer implements Consumer {
  public final int kind; public final NudgeDetailFragment service;
  public GeofenceEventConsumer(NudgeDetailFragment service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void accept(Object value) {
    int kind = this.kind;
    NudgeDetailFragment service = this.service;
    switch (kind) {
      case 0:
        NudgeDetailFragment.invokeSetNudge(service, (CommunityContent)value);
        return;
      default:
        NudgeDetailFragment.invokeShowException(service, (Throwable)value);
    }
  }
}
