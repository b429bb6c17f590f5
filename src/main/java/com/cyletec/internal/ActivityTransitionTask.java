/*
 * Packages one of two activity recognition release calls as an RxJava Action. Kind 0 calls
 * ActivityMonitor2.releaseTransitions, and any other kind calls releaseUpdates. Each call receives
 * the stored client, pending intent and disposable container.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import android.app.PendingIntent;

import com.google.android.gms.location.ActivityRecognitionClient;

/**
 * Zero-arg action that runs an activity recognition step for a client and pending intent.
 */
public final class ActivityTransitionTask implements Action {
    public final int kind;
    public final ActivityRecognitionClient client;
    public final PendingIntent intent;
    public final CompositeDisposable callback;

    public ActivityTransitionTask(ActivityRecognitionClient client, PendingIntent intent,
                                  CompositeDisposable callback, int kind) {
        this.kind = kind;
        this.client = client;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind is fixed at construction, so an instance always runs the same call; any value but
        // 0, such as 1 or -5, selects releaseUpdates.
        switch (kind) {
            case 0: ActivityMonitor2.releaseTransitions(client, intent, callback); return;
            default: ActivityMonitor2.releaseUpdates(client, intent, callback);
        }
    }
}
