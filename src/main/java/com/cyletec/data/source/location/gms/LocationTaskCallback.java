package com.cyletec.data.source.location.gms;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.CompletableEmitter;

import android.os.Bundle;


import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.GeofenceClient;
import com.cyletec.internal.NudgeManager;

/** Forwards task, fragment result and dismiss callbacks to a target emitter, selected by kind. */
// The success and failure roles (GeofenceClient's, which now holds them in place as lambdas) and the
// dismiss and fragment-result roles (NudgeManager's) are noted out below: no caller selects them.
public final class LocationTaskCallback implements OnCompleteListener {
    /**
     * Selects the handler each callback forwards to; any value not listed in a switch takes its
     * default branch.
     */
    public final int kind;
    public final CompletableEmitter target;

    public LocationTaskCallback(int kind, CompletableEmitter target) {
        this.kind = kind;
        this.target = target;
    }

//  @Override
//  public void onSuccess(Object result) {
//      switch (kind) {
//          case 0:
//              GeofenceClient.acknowledgeSuccess(target, (Void) result);
//              break;
//          case 1:
//              GeofenceClient.succeedVoid(target, (Void) result);
//              break;
//          default:
//              GeofenceClient.completeSuccess(target, (Void) result);
//              break;
//      }
//  }

//  @Override
//  public void onFailure(Exception exception) {
//      switch (kind) {
//          case 1:
//              GeofenceClient.reportFailurePublic(target, exception);
//              break;
//          // Every kind except 1 casts the target to CompletableEmitter, so for those kinds the target must
//          // have that type.
//          default:
//              ((CompletableEmitter) target).onError(exception);
//              break;
//      }
//  }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                FusedLocationSource.onUpdatesResult(target, task);
                break;
            case 1:
                ActivityMonitor2.notifyUpdate(target, task);
                break;
            default:
                ActivityMonitor2.notifyTransitionResultOn(target, task);
                break;
        }
    }

//  @Override
//  public void onDismiss() {
//      // Ignores kind; every instance forwards a dismiss the same way.
//      NudgeManager.forwardCompleteIfNotDone(target);
//  }

//  @Override
//  public void a(Bundle bundle, String requestKey) {
//      // The arguments are reordered: the request key goes before the bundle.
//      NudgeManager.forwardFragmentResult(target, requestKey, bundle);
//  }
}
