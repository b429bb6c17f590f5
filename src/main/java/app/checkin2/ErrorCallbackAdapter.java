/*
 * Adapts a Kotlin Function1 to VibeApiErrorCallback, with kind choosing one of four behaviours in
 * onError; every branch null-checks the callback and the error before passing the error on, and
 * kind 2 and any kind other than 0 or 1 also log it first.
 */
package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import com.cyletec.model.api.VibeApiErrorCallback;
import logging.AppLogger;
import kotlin.jvm.functions.Function1;

public final class ErrorCallbackAdapter implements VibeApiErrorCallback {

    public final Function1 callback;
    /**
     * Picks the onError branch: 0 and 1 only forward, 2 logs through exception() with the
     * throwable, and any other value logs an info line.
     */
    public final int kind ;

    public ErrorCallbackAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback =callback;
    }

    public final void onError(Throwable th) {
        int currentKind = kind ;
        Function1 callback = this.callback;
        switch (currentKind) {
            case 0:
                    Intrinsics.checkNotNullParameter(callback, "$tmp0");
                    // A null error makes checkNotNullParameter throw before the callback runs, so
                    // the callback never receives null.
                    Intrinsics.checkNotNullParameter(th, "p0");
                    callback.invoke(th);
                return;
            case 1:
                    Intrinsics.checkNotNullParameter(callback, "$tmp0");
                    Intrinsics.checkNotNullParameter(th, "p0");
                    callback.invoke(th);
                return;
            case 2:
                    Intrinsics.checkNotNullParameter(callback, "$errorCallback");
                    Intrinsics.checkNotNullParameter(th, "e");
                    AppLogger.logger.exception(th, "[%s] checkInWrapper() - INNER ERROR " + th, "-unk-");
                    callback.invoke(th);
                return;
            default:
                Intrinsics.checkNotNullParameter(callback, "$errorCallback");
                Intrinsics.checkNotNullParameter(th, "it");
                AppLogger.logger.info("handleAsync() -> resume() error: " + th);
                callback.invoke(th);
                return;
        }
    }
}
