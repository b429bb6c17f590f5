/*
 * An RxJava Action whose run switches on the fixed variant. Variants 0 and 1 call
 * PushNotificationImpl hooks, while 2 and every other value reach VibeSdkImpl methods whose bodies
 * are empty.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.functions.Action;

public final class ActionRunner implements Action {

  public final int variant;

  public ActionRunner(int variant) {
    this.variant = variant;
  }

  @Override
  public final void run() {
    switch (variant) {
      case 0:
        PushNotificationImpl.reportSubscribe();
        return;
      case 1:
        PushNotificationImpl.reportCompletion();
        return;
      case 2:
        VibeSdkImpl.StateListener.noOp();
        return;
      default:
        VibeSdkImpl.noOp();
        return;
    }
  }
}
