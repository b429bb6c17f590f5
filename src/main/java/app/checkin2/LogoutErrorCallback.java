package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.cyletec.model.api.VibeApiErrorCallback;
import logging.AppLogger;

/** Callback for logout operation errors. */
public final class LogoutErrorCallback implements VibeApiErrorCallback {
  public final Function0 successCallback;
  public final Function1 errorCallback;

  /**
   * Constructs a new error callback.
   *
   * @param successCallback The callback to execute if the error indicates success anyway.
   * @param errorCallback The callback to execute for genuine failures.
   */
  public LogoutErrorCallback(Function0 successCallback, Function1 errorCallback) {
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void onError(Throwable e) {
    Function0 successCallback = this.successCallback;
    Function1 errorCallback = this.errorCallback;
    // The backend reporting that no user is logged in means the logout goal is already met, so it
    // counts as success.
    if (Intrinsics.areEqual("User is not logged in", e.getMessage())) {
      AppLogger.logger.debug("[%s] logoutWrapper() - already success", "-unk-");
      successCallback.invoke();
    } else {
      // Any other message is logged with its throwable and handed to the error callback.
      AppLogger.logger.error(e, "[%s] logoutWrapper() - INNER ERROR %s", "-unk-", e);
      errorCallback.invoke(e);
    }
  }
}
