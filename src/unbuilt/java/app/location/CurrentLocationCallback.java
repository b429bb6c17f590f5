/*
 * Completes the pending current-location task with the newest location from the first result, then
 * removes its own registration from the client. The removal uses the "GetCurrentLocation" key
 * built from this callback.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class CurrentLocationCallback extends LocationCallback {
  public final o7.j_2 completer;
  public final LocationClientImpl client;

  public CurrentLocationCallback(LocationClientImpl client, o7.j_2 completer) {
    this.client = client;
    this.completer = completer;
  }

  @Override
  public final void onLocationResult(LocationResult result) {
    completer.d(result.getLastLocation());
    try {
      // With directly set to false, removeLocationUpdates only drops the local holder and
      // completes the throwaway completer; it makes no service call. A RemoteException is ignored
      // because the location has already been delivered.
      client.removeLocationUpdates(tracking.CallTracker.createListenerKey(this, "GetCurrentLocation"), false, new o7.j_2());
    } catch (RemoteException _ignored) {
    }
  }
}
