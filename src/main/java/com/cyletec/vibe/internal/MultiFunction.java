package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.UserProfileFact;
import com.cyletec.internal.VibeJourneyApi;
import com.cyletec.internal.Voucher2;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;

import java.util.List;
import java.util.concurrent.ExecutionException;


/**
 * The type of listener depends on both variant and method. In apply it is a UserProfileFact for 0, a
 * StateListener for 1, and a VibeJourneyApi otherwise. In test it is a Confidence. In d it is a
 * VibeSdkImpl. A mismatch fails with ClassCastException.
 */
public final class MultiFunction implements Function, Predicate, SingleOnSubscribe {

  public final int variant;
  public final Object listener;

  public MultiFunction(Object listener, int variant) {
    this.variant = variant;
    this.listener = listener;
  }

  @Override
  public Object apply(Object o) {
    switch (variant) {
      case 0:
        return SidekickImpl.combineProfileWithVoucher((UserProfileFact) listener, (Voucher2) o);
      case 1:
        return ((VibeSdkImpl.StateListener) listener).updateState((VibeState) o);
      default:
        return ((VibeJourneyApi) listener).getIntentsByIds((List) o);
    }
  }

  /**
   * Ignores variant. VibeSdkImpl creates this role with variant 2.
   */
  @Override
  public void subscribe(SingleEmitter emitter) throws ExecutionException {
    ((VibeSdkImpl) listener).deliverService(emitter);
  }

  @Override
  public boolean test(Object o) {
    switch (variant) {
      case 0:
        return SidekickImpl.matchesConfidence((Confidence) listener, (DetectionRecord) o);
      default:
        return SidekickImpl.journeyMatchesConfidence((Confidence) listener, (VibeJourney) o);
    }
  }
}
