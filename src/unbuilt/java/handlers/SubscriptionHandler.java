package handlers;

import android.app.PendingIntent;

import com.cyletec.internal.ActivityMonitor2;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Subscription callbacks of ActivityMonitor2, selected by kind: 21 streams the activity
 * recognition results for a client and pending intent, 22 registers an activity transition
 * request.
 */
public final class SubscriptionHandler implements FlowableOnSubscribe, CompletableOnSubscribe {
    public final int kind;
    public final Object first;
    public final Object second;

    public SubscriptionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        ActivityMonitor2.requestUpdates((ActivityRecognitionClient) first, (PendingIntent) second, emitter);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        ActivityMonitor2.requestTransitions((ActivityMonitor2) first, (ActivityTransitionRequest) second, emitter);
    }
}
