/*
 * Rx action bound to a JourneyMonitor: kind 0 stops the monitor's subscriptions and every other
 * kind refreshes its location. JourneyNotificationFactory uses kind 0 after the sync worker
 * finishes and kind 1 in getAction.
 */
package com.cyletec.context.monitoring.intent;

import io.reactivex.rxjava3.functions.Action;

import com.cyletec.context.monitoring.intent.journey.JourneyMonitor;

public final class JourneyRunnable implements Action
{
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 1:
                journeys.refreshLocation();
                break;
            case 2:
                journeys.refreshLocation();
                break;
            case 0:
                journeys.stopSubscriptions();
                break;
            default:
                journeys.refreshLocation();
        }
    }

    public final int kind;
    public final JourneyMonitor journeys;

    public JourneyRunnable(JourneyMonitor journeys, int method)
    {
        this.kind = method;
        this.journeys = journeys;
    }
}
