/*
 * A shared RxJava Consumer and Function whose behaviour is picked by the variant fixed at
 * construction. As a Consumer it routes a Throwable to one of four error hooks, and the
 * VibeSdkImpl hooks behind variant 2 and the default discard it. As a Function it maps its input
 * by variant: it converts a profile, turns a service binding into an Rx source, wraps a disruption
 * state, reads a field, or flattens a List into an Observable. accept and apply read variant
 * separately, so the same number means different things in each.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.AddressPayload;
import com.cyletec.internal.DetectionRecord;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.UserProfileFact;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.disruptions.DisruptionsNotificationState;
import com.cyletec.model.domain.disruptions.GlobalDisruptionsNotificationState;
import com.cyletec.service.VibeServiceBinding;

import java.util.List;

public final class Dispatcher implements Consumer, Function {

  public final int variant;

  public Dispatcher(int variant) {
    this.variant = variant;
  }

  @Override
  public void accept(Object o) {
    switch (variant) {
      case 0:
        PushNotificationImpl.reportError((Throwable) o);
        return;
      case 1:
        PushNotificationImpl.reportFailure((Throwable) o);
        return;
      case 2:
        VibeSdkImpl.StateListener.ignoreError((Throwable) o);
        return;
      // Every variant other than 0 to 2 lands here, including 3 to 13, which apply uses for
      // mappings.
      default:
        VibeSdkImpl.handleError((Throwable) o);
        return;
    }
  }

  @Override
  public Object apply(Object o) {
    switch (variant) {
      case 0:
        return SidekickImpl.fromUserProfile((UserProfileFact) o);
      case 1:
        return VibeSdkImpl.InstanceImpl.createPauseObservable((VibeServiceBinding) o);
      case 2:
        return VibeSdkImpl.InstanceImpl.createResumeObservable((VibeServiceBinding) o);
      case 3:
        return VibeSdkImpl.InstanceImpl.createStateSource((VibeServiceBinding) o);
      case 4:
        // Cases 4, 5 and 6 build the same wrapper from a GlobalDisruptionsNotificationState.
        return new DisruptionsNotificationState((GlobalDisruptionsNotificationState) o);
      case 5:
        return new DisruptionsNotificationState((GlobalDisruptionsNotificationState) o);
      case 6:
        return new DisruptionsNotificationState((GlobalDisruptionsNotificationState) o);
      case 7:
        return ((TableKind) o).getTableName();
      case 8:
        // Each list element becomes one emission, and an empty list gives an Observable that
        // completes at once.
        return Observable.fromIterable((List) o);
      case 9:
        return Observable.fromIterable((List) o);
      case 10:
        return ((DetectionRecord) o).getId2();
      case 11:
        return Observable.fromIterable((List) o);
      case 12:
        return ((VibeJourneyBookmark) o).getJourney();
      case 13:
        return ((AddressPayload) o).getAddress();
      // Variants 14 and above, and negative ones, cast the input to VibeServiceBinding, so any
      // other type throws ClassCastException.
      default:
        return VibeSdkImpl.wrapService((VibeServiceBinding) o);
    }
  }
}
