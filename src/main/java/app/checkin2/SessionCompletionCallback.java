package app.checkin2;

import kotlin.jvm.functions.Function0;
import com.cyletec.model.api.VibeApiCompletableCallback;
import logging.AppLogger;

/**
 * Success callback for Vibe API calls of the Check-In module. The variant selects whether the
 * outcome is logged before the success callback is invoked.
 */
public final class SessionCompletionCallback implements VibeApiCompletableCallback {
  public final int variant;
  public final Function0 successCallback;

  public SessionCompletionCallback(Function0 successCallback, int variant) {
    this.variant = variant;
    this.successCallback = successCallback;
  }

  @Override
  public void onComplete() {
    int variant = this.variant;
    Function0 successCallback = this.successCallback;
    // Variant 0 logs a logout success and 1 and 2 log nothing. Any other value logs a check-in
    // success. The success callback runs in every case.
    switch (variant) {
      case 0:
        {
          AppLogger.logger.debug("[%s] logoutWrapper() - success", "-unk-");
          successCallback.invoke();
          return;
        }
      case 1:
        {
          successCallback.invoke();
          return;
        }
      case 2:
        {
          successCallback.invoke();
          return;
        }
      default:
        {
          AppLogger.logger.debug("[%s] checkInWrapper() - success", "-unk-");
          successCallback.invoke();
          return;
        }
    }
  }
}
