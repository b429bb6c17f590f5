/*
 * Rx action bound to a CompositeDisposable. Kinds 1, 2, 4 and 5 hand the composite to a static
 * method of FusedLocationSource, StepCounterSource, ActivityTransitionMonitor or
 * UserPlaceRepository2 respectively. Kind 3 disposes the composite, and kind 0 and any other kind
 * clear it.
 */
package com.cyletec.context.monitoring.intent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;

import com.cyletec.data.source.location.gms.FusedLocationSource;
import com.cyletec.data.source.motion.StepCounterSource;
import com.cyletec.internal.ActivityTransitionMonitor;
import com.cyletec.internal.UserPlaceRepository2;

public final class LocationCleanupRunnable implements Action
{
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 2:
                StepCounterSource.disposeSubscriptions(disposables);
                break;
            case 5:
                UserPlaceRepository2.disposeAllSubscriptions(disposables);
                break;
            case 4:
                ActivityTransitionMonitor.disposeSubscriptionFor(disposables);
                break;
            case 3:
                // ActivityRecognitionProvider ends its results and detection together.
                disposables.dispose();
                break;
            case 1:
                FusedLocationSource.disposeSubscriptionOf(disposables);
                break;
            case 0:
                // clear disposes the current members but leaves the composite usable, whereas
                // after dispose any later add is disposed at once.
                disposables.clear();
                break;
            default:
                disposables.clear();
        }
    }

    public final int kind;
    public final CompositeDisposable disposables;

    public LocationCleanupRunnable(CompositeDisposable disposables, int method)
    {
        this.kind = method;
        this.disposables = disposables;
    }
}
