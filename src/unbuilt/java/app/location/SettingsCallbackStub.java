/*
 * Binder stub for location settings callbacks. Transaction 1 carries a LocationSettingsResult, and
 * other codes return false.
 */
package app.location;

import android.os.Parcel;

import app.ipc.RemoteStub;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.i_2;
import util.DateTimeUtils;

public final class SettingsCallbackStub extends RemoteStub {
  public final o7.j_2 completer;

  public SettingsCallbackStub(o7.j_2 completer) {
    super("com.google.android.gms.location.internal.ISettingsCallbacks", 2);
    this.completer = completer;
  }

  @Override
  public final boolean onTransactExtra(int method, Parcel request, Parcel reply) {
    if (method != 1) {
      return false;
    }

    LocationSettingsResult locationSettingsResult = (LocationSettingsResult) ParcelUtils.readParcelable(request, LocationSettingsResult.CREATOR);
    ParcelUtils.finishRead(request);
    // The completer gets the status from the result's a field and a new i_2 as its value; no other
    // field of the result is passed on.
    DateTimeUtils.completeWithStatus(locationSettingsResult.a, new i_2(), completer);
    return true;
  }
}
