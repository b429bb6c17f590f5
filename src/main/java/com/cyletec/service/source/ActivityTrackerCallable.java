/*
 * Returns, on each call, either the ActivityVisibilityTracker singleton for kind 0, which is null
 * until init has run, or the Android main-thread scheduler for any other kind.
 */
package com.cyletec.service.source;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;


public final class ActivityTrackerCallable implements Callable {
  public final int kind;

  public ActivityTrackerCallable(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0:
        return ActivityVisibilityTracker.getInstance();
      default:
        {
          return AndroidSchedulers.mainThread();
        }
    }
  }
}
