package com.cyletec.service.source;

import java.util.concurrent.Callable;

import of.z_2;

public final class ActivityTrackerCallable implements Callable {
  public final int kind;

  public ActivityTrackerCallable(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object call() {
    // Kind 0 returns the tracker singleton, which is null until init has run. Every other kind
    // returns nf.a_2.a.
    switch (kind) {
      case 0:
        return ActivityVisibilityTracker.getInstance();
      default:
        {
          z_2 scheduler = nf.b_2.a;
          return nf.a_2.a;
        }
    }
  }
}
