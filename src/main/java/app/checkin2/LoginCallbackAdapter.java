/*
 * Bridges the SDK's String login callback to two resume functions: success logs and passes the
 * string on, while failure logs the throwable through exception() and passes it on.
 */
package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import com.cyletec.model.api.VibeApiCallback;
import logging.AppLogger;
import kotlin.jvm.functions.Function1;

public final class LoginCallbackAdapter implements VibeApiCallback<String> {
    public final Function1 onSuccess;

    public final Function1 onError;

    public LoginCallbackAdapter(ResumeCallback co_resume, ResumeCallback co_resumeWithException) {
        this.onSuccess = co_resume;
        this.onError = co_resumeWithException;
    }

    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        // Logging comes before invoking onError, so the failure is recorded even if the resume
        // function throws.
        AppLogger.logger.exception(th, "[%s] loginWrapper() - INNER ERROR " + th, "-unk-");
        this.onError.invoke(th);
    }

    public final void onSuccess(String obj) {
        // A success value that is not a String fails the bridge method's cast before anything is
        // logged or resumed.
        String str = obj;
        // A null string throws here, so neither the log line nor onSuccess runs.
        Intrinsics.checkNotNullParameter(str, "vid");
        AppLogger logger = AppLogger.logger;
        logger.info("[%s] loginWrapper() - success", "-unk-");
        this.onSuccess.invoke(str);
    }
}
