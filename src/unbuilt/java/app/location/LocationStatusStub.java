/*
 * Binder stub for location status callbacks. Transaction 1 carries a Status and a Location, which
 * complete the completer through DateTimeUtils.completeWithStatus. Any other code returns false,
 * unhandled.
 */
package app.location;

import android.location.Location;
import android.os.Parcel;

import app.ipc.RemoteStub;
import com.google.android.gms.common.api.Status;
import util.DateTimeUtils;

public final class LocationStatusStub extends RemoteStub {
  public final o7.j_2 completer;

  public LocationStatusStub(o7.j_2 completer) {
    super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
    this.completer = completer;
  }

  @Override
  public final boolean onTransactExtra(int method, Parcel request, Parcel reply) {
    if (method != 1) {
      return false;
    }

    // The Status is read before the Location, and this order must match the order the sender
    // writes them in the parcel.
    Status status = (Status) ParcelUtils.readParcelable(request, Status.CREATOR);
    Location location = (Location) ParcelUtils.readParcelable(request, Location.CREATOR);
    ParcelUtils.finishRead(request);
    DateTimeUtils.completeWithStatus(status, location, completer);
    return true;
  }
}
