/*
 * Republishes activity-recognition broadcasts from Google Play services on two static
 * PublishSubjects, one for activity results and one for activity transition results.
 * getPendingIntent produces the PendingIntent that recognition requests deliver to. onReceive
 * inspects each intent and may publish to either subject or to both.
 */
package com.cyletec.service.source;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.Arrays;
import java.util.Objects;



public class GmsActivityRecognitionBroadcastReceiver extends BroadcastReceiver {
    private static final PublishSubject activitySubject = PublishSubject.create();
    private static final PublishSubject transitionSubject = PublishSubject.create();

    @TargetApi(Build.VERSION_CODES.S)
    public static PendingIntent getPendingIntent(Context context) {
        // Request code 0 makes repeated calls address the same PendingIntent for this receiver.
        return PendingIntent.getBroadcast(context,
                0,
                new Intent(context, GmsActivityRecognitionBroadcastReceiver.class),
                167772160
        );
    }

    public static Observable<ActivityRecognitionResult> observeActivityRecognition() {
        return activitySubject.hide();
    }

    public static Observable<ActivityTransitionResult> observeActivityTransitions() {
        return transitionSubject.hide();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        if (intent.getExtras() != null) {
            Arrays.toString(intent.getExtras().keySet().toArray());
        }

        // The two checks are independent rather than an else-if, so an intent carrying both kinds
        // of data is published to both subjects in turn.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            // requireNonNull throws NullPointerException on a null result, so nothing reaches the
            // subject in that case.
            Objects.requireNonNull(result);
            activitySubject.onNext(result);
        }


        // Transition results are detected by the presence of this extra key rather than by a
        // hasResult helper.
        if (intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            // As above, a null transition result throws here, before it can be published.
            Objects.requireNonNull(result);
            Arrays.toString(result.getTransitionEvents().toArray());
            transitionSubject.onNext(result);
        }

    }

}
