package com.cyletec.context.monitoring.intent;

import com.cyletec.internal.IssueReport;
import com.cyletec.internal.JourneySnapshot;

/**
 * Forwards to the subject: kind 0 as a JourneySnapshot, kind 1 as an error, and any other kind as
 * an IssueReport. A value of the wrong type fails the cast.
 */
public final class IntentEventConsumer implements sf.d_2
{
    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 1:
                subject.onError((Throwable) value);
                break;
            case 0:
                subject.onNext((JourneySnapshot) value);
                break;
            default:
                subject.onNext((IssueReport) value);
        }
    }

    public final int kind;
    public final og.d_2 subject;

    public IntentEventConsumer(og.d_2 subject, int method)
    {
        this.kind = method;
        this.subject = subject;
    }
}
