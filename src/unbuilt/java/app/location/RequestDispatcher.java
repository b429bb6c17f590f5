/*
 * An object whose role is picked by kind and by the request and callback pair it holds. As a
 * t6.o_2, v sends one location-service request: kind 0 activity transitions, 1 activity
 * recognition, 2 location updates to a PendingIntent, 3 one current location, and any other kind a
 * geofencing request. Built as kind 5 with a LocationClientImpl and a listener key, its onCanceled
 * removes those updates. Built as kind 6 with a listener holder and a task source, it serves as a
 * ClockProvider. The kind 3 fallback creates both of these forms itself.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.cursor.CursorUtil;
import app.mapstyle.LayerStyleHelpers;
import app.tracking.CallTracker;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdd;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzb;

public final class RequestDispatcher implements t6.o_2, o7.g_2, ClockProvider {
    /**
     * By role this holds a PendingIntent (kinds 0, 1, 2 and geofencing), a cancellation token
     * (kind 3), a listener key (kind 5) or a task source (kind 6).
     */
    public final Object callback;
    /**
     * By role this holds the request being sent, the LocationClientImpl for kind 5 or the listener
     * holder for kind 6.
     */
    public final Object request;

    public final int kind;

    public RequestDispatcher(int i, Object obj, Object obj2){
        this.kind = i;
        this.request = obj;
        this.callback = obj2;
    }

    /**
     * The kind 2 form, which registers location updates that are delivered to the given
     * PendingIntent.
     */
    public RequestDispatcher(LocationRequest locationRequest, PendingIntent pendingIntent) {
        this.kind = 2;
        this.callback = pendingIntent;
        this.request = locationRequest;
    }

    /**
     * The kind 6 form, built by the current-location fallback; getTask and finish read these two
     * values.
     */
    public RequestDispatcher(t6.l_2 listenerHolder, o7.j_2 taskCompletionSource) {
        this.kind = 6;
        this.request = listenerHolder;
        this.callback = taskCompletionSource;
    }

    @Override // app.location.ClockProvider
    public final void setTask(t6.l_2 listenerHolder) {
        // The holder is fixed at construction, so replacing it is refused.
        throw new IllegalStateException();
    }

    @Override // app.location.ClockProvider
    public final t6.l_2 getTask() {
        return (t6.l_2) this.request;
    }

    /**
     * Valid only when callback is a task source, as in the kind 6 form; completes that task with
     * null.
     */
    @Override // app.location.ClockProvider
    public final void finish() {
        ((o7.j_2) this.callback).d(null);
    }

    @Override // o7.g_2
    public final void onCanceled() {
        // Expects the kind 5 layout. The removal gets a fresh task source that nothing reads, and
        // a RemoteException is dropped, so cancelling never propagates one.
        LocationClientImpl locationClientImpl = (LocationClientImpl) this.request;
        t6.j_2 listenerKey = (t6.j_2) this.callback;
        try {
            locationClientImpl.removeLocationUpdates(listenerKey, true, new o7.j_2());
        } catch (RemoteException e2) {
        }
    }

    @Override // t6.o_2
    public final void v(v6.e_2 gmsClient, Object obj) throws RemoteException {
        v6.h_2 cancelToken;
        switch (this.kind) {
            case 0:
                ActivityTransitionRequest activityTransitionRequest = (ActivityTransitionRequest) this.request;
                PendingIntent pendingIntent = (PendingIntent) this.callback;
                LocationGmsClient locationGmsClient = (LocationGmsClient) gmsClient;
                o7.j_2 taskCompletionSource = (o7.j_2) obj;
                LocationResultHandler locationResultHandler = new LocationResultHandler(taskCompletionSource);
                // The null checks run before anything is written, so a missing request or intent
                // fails without contacting the service.
                CursorUtil.checkNotNull(activityTransitionRequest, "activityTransitionRequest must be specified.");
                CursorUtil.checkNotNull(pendingIntent, "PendingIntent must be specified.");
                t6.p_2 statusCallbackStub = new t6.p_2(locationResultHandler);
                LocationServiceProxy locationServiceProxy = (LocationServiceProxy) locationGmsClient.m();
                Parcel parcel = locationServiceProxy.h();
                // The parcel carries the request, the intent and then the status stub; kind 1 uses
                // the same layout with code 70 instead of 72.
                ParcelUtils.writeParcelable(parcel, activityTransitionRequest);
                ParcelUtils.writeParcelable(parcel, pendingIntent);
                ParcelUtils.writeCallback(parcel, statusCallbackStub);
                locationServiceProxy.m(parcel, 72);
                return;
            case 1:
                zzb activityRecognitionRequest = (zzb) this.request;
                PendingIntent pendingIntent2 = (PendingIntent) this.callback;
                LocationGmsClient locationGmsClient2 = (LocationGmsClient) gmsClient;
                o7.j_2 taskCompletionSource2 = (o7.j_2) obj;
                LocationResultHandler locationResultHandler2 = new LocationResultHandler(taskCompletionSource2);
                CursorUtil.checkNotNull(activityRecognitionRequest, "ActivityRecognitionRequest can't be null.");
                CursorUtil.checkNotNull(pendingIntent2, "PendingIntent must be specified.");
                t6.p_2 statusCallbackStub2 = new t6.p_2(locationResultHandler2);
                LocationServiceProxy locationServiceProxy2 = (LocationServiceProxy) locationGmsClient2.m();
                Parcel parcel2 = locationServiceProxy2.h();
                ParcelUtils.writeParcelable(parcel2, activityRecognitionRequest);
                ParcelUtils.writeParcelable(parcel2, pendingIntent2);
                ParcelUtils.writeCallback(parcel2, statusCallbackStub2);
                locationServiceProxy2.m(parcel2, 70);
                return;
            case 2:
                PendingIntent pendingIntent3 = (PendingIntent) this.callback;
                LocationRequest locationRequest = (LocationRequest) this.request;
                LocationClientImpl locationClientImpl = (LocationClientImpl) gmsClient;
                o7.j_2 taskCompletionSource3 = (o7.j_2) obj;
                locationClientImpl.getClass();
                boolean hasFeature = locationClientImpl.hasFeature(com.google.android.gms.location.k_2.f);
                LocationServiceProxy locationServiceProxy3 = (LocationServiceProxy) locationClientImpl.m();
                // Without the feature, the request goes through a builder and addRequest inside a
                // zzdf tagged with "PendingIntent@" and the intent's hash code. With the feature,
                // registerUpdates gets the intent wrapped in a zzdb, the original request and a
                // StatusResultCallback.
                if (!hasFeature) {
                    com.google.android.gms.location.g_2 builder = new com.google.android.gms.location.g_2(locationRequest);
                    builder.d(null);
                    zzdd locationRequestData = zzdd.f(builder.a());
                    PendingResultCallback pendingResultCallback = new PendingResultCallback(null, taskCompletionSource3);
                    locationServiceProxy3.addRequest(new zzdf(1, locationRequestData, null, null, pendingIntent3, pendingResultCallback, LayerStyleHelpers.concatWithInt("PendingIntent@", pendingIntent3.hashCode())));
                    return;
                } else {
                    locationServiceProxy3.registerUpdates(new zzdb(3, null, null, pendingIntent3, null, null), locationRequest, new StatusResultCallback(null, taskCompletionSource3));
                    return;
                }
            case 3:
                CurrentLocationRequest currentLocationRequest = (CurrentLocationRequest) this.request;
                o7.a_2 cancellationToken = (o7.a_2) this.callback;
                LocationClientImpl locationClientImpl2 = (LocationClientImpl) gmsClient;
                o7.j_2 taskCompletionSource4 = (o7.j_2) obj;
                locationClientImpl2.getClass();
                // With feature b the service is called directly with code 87 through k, which
                // returns a reply parcel; without it, updates are requested through a temporary
                // listener.
                if (locationClientImpl2.hasFeature(com.google.android.gms.location.k_2.b)) {
                    LocationServiceProxy locationServiceProxy4 = (LocationServiceProxy) locationClientImpl2.m();
                    LocationStatusStub locationStatusStub = new LocationStatusStub(taskCompletionSource4);
                    Parcel parcel4 = locationServiceProxy4.h();
                    ParcelUtils.writeParcelable(parcel4, currentLocationRequest);
                    ParcelUtils.writeCallback(parcel4, locationStatusStub);
                    Parcel reply = locationServiceProxy4.k(parcel4, 87);
                    IBinder readStrongBinder = reply.readStrongBinder();
                    int ignored = v6.g_2.b;
                    if (readStrongBinder == null) {
                        cancelToken = null;
                    } else {
                        // A binder from this process yields its local v6.h_2, and a remote one is
                        // wrapped in a v6.c0_2. A null binder leaves cancelToken null. The reply
                        // is recycled only after the binder has been read.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        cancelToken = queryLocalInterface instanceof v6.h_2 ? (v6.h_2) queryLocalInterface : new v6.c0_2(readStrongBinder);
                    }
                    reply.recycle();
                    // With no cancellation token nothing more is attached. Otherwise, success of
                    // the token's task runs a ListenerTask built over cancelToken.
                    if (cancellationToken == null) {
                        return;
                    }
                    o7.o_2 tokenTask = (o7.o_2) cancellationToken;
                    tokenTask.getClass();
                    o7.l_2 cancelListener = new o7.l_2(new ListenerTask(cancelToken, 3));
                    a7.a_2 tokenExecutor = o7.k_2.a;
                    tokenTask.a.addOnSuccessListener(tokenExecutor, cancelListener);
                    return;
                }
                // Fallback path: a CurrentLocationCallback is wrapped into a listener holder named
                // "GetCurrentLocation". The holder and the caller's task source then become the
                // kind 6 dispatcher that serves as the update listener.
                t6.l_2 listenerHolder = CallTracker.startCall(new CurrentLocationCallback(locationClientImpl2, taskCompletionSource4), "GetCurrentLocation", ResultConverter.INSTANCE);
                t6.j_2 listenerKey = listenerHolder.c;
                listenerKey.getClass();
                RequestDispatcher requestDispatcher = new RequestDispatcher(listenerHolder, taskCompletionSource4);
                o7.j_2 taskCompletionSource5 = new o7.j_2();
                // The one-shot request copies the current-location fields into a builder.
                // durationMillis must be above 0, and maxUpdateAgeMillis must be 0 or more, or
                // exactly -1. A duration of 0 or a max age of -5 fails its check before anything
                // is registered.
                com.google.android.gms.location.g_2 builder2 = new com.google.android.gms.location.g_2(currentLocationRequest.c, 0);
                builder2.c(0);
                long durationMillis = currentLocationRequest.d;
                CursorUtil.checkArgument("durationMillis must be greater than 0", durationMillis > 0);
                builder2.e = durationMillis;
                builder2.b(currentLocationRequest.b);
                long maxUpdateAgeMillis = currentLocationRequest.a;
                CursorUtil.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAgeMillis == -1 || maxUpdateAgeMillis >= 0);
                builder2.i = maxUpdateAgeMillis;
                builder2.m = currentLocationRequest.e;
                builder2.e(currentLocationRequest.f);
                builder2.h = true;
                builder2.d(currentLocationRequest.g);
                builder2.n = currentLocationRequest.h;
                // Registration uses its own task source, and its completion is handed to a
                // LocationResultHandler over the caller's task source; that handler comes from the
                // constructor without the null check.
                locationClientImpl2.requestLocationUpdates(requestDispatcher, builder2.a(), taskCompletionSource5);
                taskCompletionSource5.a.addOnCompleteListener(new LocationResultHandler(taskCompletionSource4, 0));
                if (cancellationToken == null) {
                    return;
                }
                // A kind 5 dispatcher holding the client and listenerKey is wrapped in o7.l_2 and
                // attached to the token's task on o7.k_2.a. Its onCanceled removes the updates
                // registered under listenerKey.
                RequestDispatcher requestDispatcher2 = new RequestDispatcher(5, locationClientImpl2, listenerKey);
                o7.o_2 taskWrapper2 = (o7.o_2) cancellationToken;
                taskWrapper2.getClass();
                o7.l_2 successListener = new o7.l_2(requestDispatcher2);
                a7.a_2 taskExecutor = o7.k_2.a;
                taskWrapper2.a.addOnSuccessListener(taskExecutor, successListener);
                return;
            default:
                // Every kind without its own case lands here, so request must be a
                // GeofencingRequest and callback a PendingIntent. The parcel adds a
                // GeofencerCallbackStub and goes out with code 57.
                GeofencingRequest geofencingRequest = (GeofencingRequest) this.request;
                PendingIntent pendingIntent4 = (PendingIntent) this.callback;
                LocationClientImpl locationClientImpl3 = (LocationClientImpl) gmsClient;
                o7.j_2 taskCompletionSource6 = (o7.j_2) obj;
                locationClientImpl3.getClass();
                CursorUtil.checkNotNull(geofencingRequest, "geofencingRequest can't be null.");
                CursorUtil.checkNotNull(pendingIntent4, "PendingIntent must be specified.");
                LocationServiceProxy locationServiceProxy5 = (LocationServiceProxy) locationClientImpl3.m();
                GeofencerCallbackStub geofencerCallbackStub = new GeofencerCallbackStub(taskCompletionSource6);
                Parcel parcel6 = locationServiceProxy5.h();
                ParcelUtils.writeParcelable(parcel6, geofencingRequest);
                ParcelUtils.writeParcelable(parcel6, pendingIntent4);
                ParcelUtils.writeCallback(parcel6, geofencerCallbackStub);
                locationServiceProxy5.m(parcel6, 57);
                return;
        }
    }
}
