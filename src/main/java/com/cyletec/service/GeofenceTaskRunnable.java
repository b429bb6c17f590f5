package com.cyletec.service;

/**
 * Runs one of three no-argument NudgeDetailFragment calls on the stored fragment as a plain
 * Runnable; kinds 0 and 1 pick fixed calls, and every other kind the third.
 */
public final class GeofenceTaskRunnable implements Runnable { public final int kind; public final NudgeDetailFragment service;
  public GeofenceTaskRunnable(NudgeDetailFragment service, int kind) {
    this.kind = kind;
    this.service = service;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    NudgeDetailFragment service = this.service;
    switch (kind) {
      case 0:
        NudgeDetailFragment.invokeShowLoading(service);
        return;
      case 1:
        NudgeDetailFragment.invokeHideLoading(service);
        return;
      default:
        NudgeDetailFragment.invokeLoadDetailsUrl(service);
    }
  }
}
