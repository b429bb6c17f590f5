/*
 * Acts as a completion callback that forwards onComplete to ApiCallbacks. It is also an Rx
 * predicate that casts each item to Voucher2 for SidekickImpl.filterVoucher, so any other item
 * type throws ClassCastException.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Predicate;

import com.cyletec.internal.Voucher2;
import com.cyletec.model.api.VibeApiCompletableCallback;

public final class CompletableCallbackPredicate implements VibeApiCompletableCallback, Predicate {

  @Override
  public final void onComplete() {
    ApiCallbacks.onCompleted();
  }

  @Override
  public final boolean test(Object o) {
    return SidekickImpl.filterVoucher((Voucher2) o);
  }
}
