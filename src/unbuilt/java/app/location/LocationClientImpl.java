/*
 * Binds to the Google location manager service and sends location requests over Binder through a
 * LocationServiceProxy obtained from m(). Three maps of per-listener state each use their own
 * monitor and are cleared together in s(). hasFeature compares the connected service's feature
 * list with a required feature. Its answer chooses between newer and older transaction formats in
 * getLastLocation, requestLocationUpdates and removeLocationUpdates. The latter two keep
 * listenerHolders in step with what is registered at the service.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdd;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.k_2;
import t6.LocationRequestInfo;

public final class LocationClientImpl extends v6.e_2 {
  public final p.j_2 currentLocationCallbacks = new p.j_2();
  /**
   * Maps a listener key to its ListenerHolder. Reads and writes happen while synchronized on this
   * map.
   */
  public final p.j_2 listenerHolders = new p.j_2();
  public final p.j_2 pendingCallbacks = new p.j_2();

  public LocationClientImpl(
      Context context,
      Looper looper,
      v6.d_2 clientSettings,
      t6.d_2 connectionCallbacks,
      t6.m_2 connectionFailedListener) {
    super(context, looper, 23, clientSettings, connectionCallbacks, connectionFailedListener);
  }

  @Override
  public final boolean t() {
    return true;
  }

  @Override
  public final Feature[] k() {
    return k_2.g;
  }

  @Override
  public final int e() {
    return 11717000;
  }

  @Override
  public final String n() {
    return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
  }

  @Override
  public final String o() {
    return "com.google.android.location.internal.GoogleLocationManagerService.START";
  }

  @Override
  public final IInterface i(IBinder binder) {
    // Reuses a local proxy when the binder belongs to this process, and otherwise wraps the binder
    // in a new LocationServiceProxy.
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
    if (iface instanceof LocationServiceProxy) {
      return (LocationServiceProxy) iface;
    }
    return new LocationServiceProxy(binder);
  }

  @Override
  public final void s() {
    System.currentTimeMillis();
    // Each map is cleared under its own lock, so no caller can see a map half cleared.
    synchronized (currentLocationCallbacks) {
      currentLocationCallbacks.clear();
    }
    synchronized (listenerHolders) {
      listenerHolders.clear();
    }
    synchronized (pendingCallbacks) {
      pendingCallbacks.clear();
    }
  }

  /**
   * Returns false when u is null or when no listed feature has an a field equal to the required
   * one. Otherwise it compares f() on the first match: a required value of 2 against an offered 1
   * gives false.
   */
  public final boolean hasFeature(Feature required) {
    if (u == null) {
      return false;
    }
    Feature[] modules = u.b;
    Feature match = null;
    if (modules != null) {
      int len = modules.length;
      for (int i = 0;
          i < len;
          i++) {
        Feature feature = modules[i];
        if (required.a.equals(feature.a)) {
          match = feature;
          break;
        } else {
          continue;
        }
      }
    }
    if (match == null) {
      return false;
    }
    return match.f() >= required.f();
  }

  public final void getLastLocation(LastLocationRequest request, o7.j_2 completer)
      throws RemoteException {
    // Newer path: transaction 82 sends the request together with a LocationStatusStub, and the
    // result arrives asynchronously through that stub.
    if (hasFeature(k_2.c)) {
      LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
      LocationStatusStub locationStatusStub = new LocationStatusStub(completer);
      Parcel parcel = locationServiceProxy.newRequest();
      ParcelUtils.writeParcelable(parcel, request);
      ParcelUtils.writeBinder(parcel, locationStatusStub);
      locationServiceProxy.transactVoid(parcel, 82);
      return;
    }
    // Older path: transaction 7 is synchronous and does not send the request. The Location is read
    // from the reply before the reply is recycled, and the completer is completed directly.
    LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
    Parcel parcel = locationServiceProxy.newRequest();
    Parcel reply = locationServiceProxy.transactWithReply(parcel, 7);
    Location location = (Location) ParcelUtils.readParcelable(reply, Location.CREATOR);
    reply.recycle();
    completer.b(location);
  }

  public final void requestLocationUpdates(
      LocationRequestHolder requestHolder, LocationRequest request, o7.j_2 completer)
      throws RemoteException {
    LocationRequestInfo requestInfo = requestHolder.getRequestInfo();
    t6.j_2 listenerKey = requestInfo.key;
    // Throws NullPointerException when the key is null, which is the case after
    // removeLocationUpdates has cleared it.
    listenerKey.getClass();

    boolean hasFeature = hasFeature(k_2.f);
    synchronized (listenerHolders) {
      ListenerHolder removedHolder = (ListenerHolder) listenerHolders.getOrDefault(listenerKey, null);
      ListenerHolder holder;
      // A new holder is made when none exists for the key or when the feature is present. In the
      // feature case, any earlier holder stays in removedHolder and is passed to the service along
      // with the new one.
      if (removedHolder == null || hasFeature) {
        holder = new ListenerHolder(requestHolder);
        listenerHolders.put(listenerKey, holder);
      } else {
        // Otherwise the existing holder is reused with the new request info. Clearing
        // removedHolder means no old holder is sent.
        removedHolder.listenerSource.update(requestInfo);
        holder = removedHolder;
        removedHolder = null;
      }

      String tag = listenerKey.a();

      if (hasFeature) {
        LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
        zzdb register = new zzdb(2, removedHolder == null ? null : removedHolder, holder, null, null, tag);
        locationServiceProxy.requestUpdates(register, request, new StatusResultCallback(null, completer));
      } else {
        LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
        com.google.android.gms.location.g_2 locationRequest = new com.google.android.gms.location.g_2(request);
        locationRequest.d(null);
        zzdd registerRequest = zzdd.f(locationRequest.a());

        // On the older path, the holder and mode 2 go into a PendingResultCallback that the
        // service reports back to.
        PendingResultCallback pendingResultCallback = new PendingResultCallback(completer, holder, 2);
        locationServiceProxy.sendRequest(new zzdf(1, registerRequest, null, holder, null, pendingResultCallback, tag));
      }
    }
  }

  public final void removeLocationUpdates(t6.j_2 listenerKey, boolean directly, o7.j_2 completer)
      throws RemoteException {
    synchronized (listenerHolders) {
      // Removal happens under the map lock, so a concurrent requestLocationUpdates cannot re-add
      // the same key halfway through. An unknown key completes with false.
      ListenerHolder listenerHolder = (ListenerHolder) listenerHolders.remove(listenerKey);
      if (listenerHolder == null) {
        completer.b(false);
        return;
      }
      LocationRequestInfo registration = listenerHolder.listenerSource.getRequestInfo();
      // Detaches the registration, so the same request info cannot be registered again without a
      // new key.
      registration.holder = null;
      registration.key = null;
      if (directly) {
        if (hasFeature(k_2.f)) {
          // Newer path: transaction 89 deregisters the holder, and a StatusResultCallback
          // completes the completer with true.
          LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
          zzdb deregister = new zzdb(2, null, listenerHolder, null, null, null);
          StatusResultCallback statusCallback = new StatusResultCallback(true, completer);
          Parcel parcel = locationServiceProxy.newRequest();
          ParcelUtils.writeParcelable(parcel, deregister);
          ParcelUtils.writeBinder(parcel, statusCallback);
          locationServiceProxy.transactVoid(parcel, 89);
        } else {
          LocationServiceProxy locationServiceProxy = (LocationServiceProxy) m();
          PendingResultCallback pendingResultCallback = new PendingResultCallback(true, completer);
          locationServiceProxy.sendRequest(new zzdf(2, null, null, listenerHolder, null, pendingResultCallback, null));
        }
      } else {
        // Non-direct removal is local only and completes with true at once.
        completer.b(true);
      }
    }
  }
}
