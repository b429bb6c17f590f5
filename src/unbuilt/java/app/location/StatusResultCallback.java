/*
 * Completes a completer with a service Status and a fixed value chosen at construction. The value
 * is null when registering updates and true when removing them.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import util.DateTimeUtils;

public final class StatusResultCallback extends t6.f_2 {
  public final Object value;
  public final o7.j_2 completer;

  public StatusResultCallback(Boolean value, o7.j_2 completer) {
    this.value = value;
    this.completer = completer;
  }

  @Override
  public final void c(Status status) {
    DateTimeUtils.completeWithStatus(status, value, completer);
  }
}
