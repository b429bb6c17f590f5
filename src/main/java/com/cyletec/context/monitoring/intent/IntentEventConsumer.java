/*
 * Consumer that feeds a PublishSubject. Kind 1 errors it with a Throwable, kind 0 pushes a
 * JourneySnapshot, and any other kind pushes an IssueReport. The cast checks the value's type
 * first, so a value of the wrong type throws ClassCastException before it reaches the subject.
 */
package com.cyletec.context.monitoring.intent;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import com.cyletec.internal.IssueReport;
import com.cyletec.internal.JourneySnapshot;

public final class IntentEventConsumer implements Consumer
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
    public final PublishSubject subject;

    public IntentEventConsumer(PublishSubject subject, int method)
    {
        this.kind = method;
        this.subject = subject;
    }
}
