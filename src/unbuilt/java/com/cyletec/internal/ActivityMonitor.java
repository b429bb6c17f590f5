package com.cyletec.internal;

import android.util.Log;

public class ActivityMonitor implements ActionHandler {

    private of.f_2 buildFlow(final sf.j_2 request) {
        return of.b_2.n(() -> this.handleRequest(request));
    }

    private static void notifyEvent(final UsageEvent event) {
        event.onEmitted();
    }

    private static boolean isIgnorable(final Throwable error) {
        return true;
    }

    private static void logError(final Throwable error) {
    }

    private static of.e0 toSingleMessage(final String data) {
        return new dg.c_2(emitter -> emitMessage(data, emitter), 0);
    }

    /**
     * The split happens at the first newline only. "boom\nat x\nat y" gives "boom" and "at x\nat
     * y", and a single line gives null as the second part.
     */
    private static void emitMessage(final String data, final of.b0_2 emitter) {
        final String[] parts = data.split("\n", 2);
        final UnclassifiedError error = new UnclassifiedError.UnclassifiedErrorBuilder(parts[0],
                parts.length == 1 ? null : parts[1]).build();
        ((yf.e_2) emitter).e(error);
    }

    private final pf.b_2 subscriptions = new pf.b_2();
    private final og.d_2 events = new og.d_2();
    private final of.h_2<UsageEvent> states = of.h_2.<UsageEvent>j(
            this::subscribeTo, of.a_2.BUFFER).x();
    private boolean started;

    private void handleRequest(final sf.j_2 request) {
        // Requests take effect only while started is true. subscribeTo sets it, and stop clears it
        // and disposes the subscriptions.
        if (this.started) {
            this.subscriptions.a(new ag.h_2(5, of.a0_2.e(request),
                    error -> isIgnorable((Throwable) error)).n(ng.e_2.c).k(this.events::onNext,
                    error -> logError((Throwable) error), db.p_2.l));
        }
    }

    /**
     * Only the message text is used. Priority and tag are ignored.
     */
    private void sendMessage(final int priority, final String tag, final String data) {
        handle(() -> toSingleMessage(data)).x(ng.e_2.c).u();
    }

    private void stop() {
        this.started = false;
        this.subscriptions.e();
    }

    @Override
    public final of.b_2 handle(final sf.j_2 action) {
        return of.b_2.h(() -> this.buildFlow(action)).q();
    }

    public final of.h_2<UsageEvent> getStates() {
        return states;
    }

    {
        // Each instance registers itself as a log sink at Log.ASSERT when it is constructed.
        // Nothing here unregisters it.
        LogRouter.addSinkAtLevel(this::sendMessage, Log.ASSERT);
    }

    private void subscribeTo(final of.i_2 publisher) {
        this.started = true;
        this.subscriptions.a(this.events.u(ng.e_2.c).k(
                event -> notifyEvent((UsageEvent) event), db.p_2.m, db.p_2.l).x(
                publisher::onNext, error -> publisher.onError((Throwable) error)));
        ((zf.h_2) publisher).f(new pf.a_2(this::stop, 0));
    }
}
