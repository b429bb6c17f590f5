package app.checkin2;

import ch.a_2;
import com.cyletec.model.api.VibeApiCompletableCallback;
import km.c_2;

/**
 * Success callback for Vibe API calls of the Check-In module. The variant selects whether the
 * outcome is logged before the success callback is invoked.
 */
public final class SessionCompletionCallback implements VibeApiCompletableCallback {
  public final int variant;
  public final a_2 successCallback;

  public SessionCompletionCallback(a_2 successCallback, int variant) {
    this.variant = variant;
    this.successCallback = successCallback;
  }

  @Override
  public void onComplete() {
    int variant = this.variant;
    a_2 successCallback = this.successCallback;
    // Variant 0 logs a logout success and 1 and 2 log nothing. Any other value logs a check-in
    // success. The success callback runs in every case.
    switch (variant) {
      case 0:
        {
          c_2.a.b("[%s] logoutWrapper() - success", "-unk-");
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
          c_2.a.b("[%s] checkInWrapper() - success", "-unk-");
          successCallback.invoke();
          return;
        }
    }
  }
}
