package com.cyletec.vibe.internal;

import com.cyletec.internal.Voucher2;
import com.cyletec.model.api.VibeApiCompletableCallback;

/**
 * Completion is reported through ApiCallbacks.onCompleted. The predicate keeps only vouchers that
 * SidekickImpl.filterVoucher accepts.
 */
public final class CompletableCallbackPredicate implements VibeApiCompletableCallback, sf.i_2 {

  @Override
  public final void onComplete() {
    ApiCallbacks.onCompleted();
  }

  @Override
  public final boolean test(Object o) {
    return SidekickImpl.filterVoucher((Voucher2) o);
  }
}
