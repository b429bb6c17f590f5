package app.checkin2;

import kotlin.jvm.internal.Intrinsics;

import ch.a_2;
import ch.k_2;
import com.cyletec.model.api.VibeApiErrorCallback;
import km.c_2;

/** Callback for logout operation errors. */
public final class LogoutErrorCallback implements VibeApiErrorCallback {
  public final a_2 successCallback;
  public final k_2 errorCallback;

  /**
   * Constructs a new error callback.
   *
   * @param successCallback The callback to execute if the error indicates success anyway.
   * @param errorCallback The callback to execute for genuine failures.
   */
  public LogoutErrorCallback(LogoutSuccessAction successCallback, LogoutFailureAction errorCallback) {
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void onError(Throwable e) {
    a_2 successCallback = this.successCallback;
    k_2 errorCallback = this.errorCallback;
    // The backend reporting that no user is logged in means the logout goal is already met, so it
    // counts as success.
    if (Intrinsics.areEqual("User is not logged in", e.getMessage())) {
      c_2.a.b("[%s] logoutWrapper() - already success", "-unk-");
      successCallback.invoke();
    } else {
      // Any other message is logged with its throwable and handed to the error callback.
      c_2.a.c(e, "[%s] logoutWrapper() - INNER ERROR %s", "-unk-", e);
      errorCallback.invoke(e);
    }
  }
}
