/*
 * Binder stub for geofencer callbacks, with transaction codes 1, 2 and 3. Each handled code reads
 * a status code, reads past the rest of the payload and completes the shared completer with a
 * Status and a null result. Any other code returns false and leaves the completer untouched.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Parcel;

import app.ipc.RemoteStub;
import com.google.android.gms.common.api.Status;
import util.DateTimeUtils;

public final class GeofencerCallbackStub extends RemoteStub {
  public final o7.j_2 callback;

  public GeofencerCallbackStub(o7.j_2 completer) {
    super("com.google.android.gms.location.internal.IGeofencerCallbacks", 2);
    this.callback = completer;
  }

  @Override
  public final boolean onTransactExtra(int method, Parcel request, Parcel reply) {
    boolean handled = true;
    o7.j_2 completer = callback;
    if (method != 1) {
      if (method != 2) {
        if (method != 3) {
          handled = false;
        } else {
          int statusCode = request.readInt();
          // The PendingIntent is read only to advance past it in the parcel.
          PendingIntent pendingIntent = (PendingIntent) ParcelUtils.readParcelable(request, PendingIntent.CREATOR);
          ParcelUtils.finishRead(request);
          // Keeps status code 0 and codes 1000 through 1005, and maps every other code to 13. For
          // example, 1004 stays 1004, while 7 and 1006 both become 13.
          Status status = new Status(statusCode == 0 || (statusCode >= 1000 && statusCode < 1006) ? statusCode : 13, null);
          DateTimeUtils.completeWithStatus(status, null, completer);
        }
      } else {
        int statusCode = request.readInt();
        // The string array is read only to consume it, and its value is dropped.
        request.createStringArray();
        ParcelUtils.finishRead(request);
        Status status = new Status(statusCode == 0 || (statusCode >= 1000 && statusCode < 1006) ? statusCode : 13, null);
        DateTimeUtils.completeWithStatus(status, null, completer);
      }
    } else {
      int statusCode = request.readInt();
      request.createStringArray();
      ParcelUtils.finishRead(request);
      Status status = new Status(statusCode == 0 || (statusCode >= 1000 && statusCode < 1006) ? statusCode : 13, null);
      DateTimeUtils.completeWithStatus(status, null, completer);
    }
    return handled;
  }
}
