/*
 * Sends one PendingIntent-based request to the location service, chosen by opcode, when v is
 * called with a client and a task source. Each branch casts the client, gets a Parcel from the
 * service proxy's h, writes the arguments in a fixed order and sends them with m under a numeric
 * transaction code. Results come back through a callback object that wraps the task source. The
 * exception is the default branch, which completes the task itself. Case 2 chooses between two
 * request forms based on a feature the client reports.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import app.cursor.CursorUtil;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;

public final class PendingIntentDispatcher implements t6.o_2 {
    public final PendingIntent pendingIntent;

    /**
     * Values 0 to 3 have their own branches in v; any other value takes the default.
     */
    public final int opcode;

    public PendingIntentDispatcher(int opcode, PendingIntent pendingIntent){
        this.opcode = opcode;
        this.pendingIntent = pendingIntent;
    }

    @Override // t6.o_2
    public final void v(v6.e_2 abstractGmsClient, Object obj) throws RemoteException {
        PendingIntent pendingIntent = this.pendingIntent;
        switch (opcode) {
            case 0:
                // Cases 0 and 1 build the same parcel: the intent, then a status stub over a
                // LocationResultHandler. They differ only in transaction code, 69 versus 73.
                LocationGmsClient localizationGmsClient = (LocationGmsClient) abstractGmsClient;
                o7.j_2 taskCompletionSource = (o7.j_2) obj;
                LocationResultHandler locationResultHandler = new LocationResultHandler(taskCompletionSource);
                CursorUtil.checkNotNull(pendingIntent, "PendingIntent must be specified.");
                t6.p_2 statusCallbackStub = new t6.p_2(locationResultHandler);
                LocationServiceProxy locationServiceProxy = (LocationServiceProxy) localizationGmsClient.m();
                Parcel parcel = locationServiceProxy.h();
                // The write order defines the argument layout the receiving side reads, so the
                // intent must come before the callback.
                ParcelUtils.writeParcelable(parcel, pendingIntent);
                ParcelUtils.writeCallback(parcel, statusCallbackStub);
                locationServiceProxy.m(parcel, 69);
                return;
            case 1:
                LocationGmsClient locationGmsClient = (LocationGmsClient) abstractGmsClient;
                o7.j_2 taskCompletionSource2 = (o7.j_2) obj;
                LocationResultHandler locationResultHandler2 = new LocationResultHandler(taskCompletionSource2);
                t6.p_2 statusCallbackStub2 = new t6.p_2(locationResultHandler2);
                LocationServiceProxy locationServiceProxy2 = (LocationServiceProxy) locationGmsClient.m();
                Parcel parcel2 = locationServiceProxy2.h();
                ParcelUtils.writeParcelable(parcel2, pendingIntent);
                ParcelUtils.writeCallback(parcel2, statusCallbackStub2);
                locationServiceProxy2.m(parcel2, 73);
                return;
            case 2:
                LocationClientImpl locationClientImpl = (LocationClientImpl) abstractGmsClient;
                o7.j_2 taskCompletionSource3 = (o7.j_2) obj;
                locationClientImpl.getClass();
                // If the feature is reported, the intent is wrapped in a zzdb and sent with code
                // 89 and a StatusResultCallback. Otherwise it goes through addRequest inside a
                // zzdf together with a PendingResultCallback.
                boolean hasFeature = locationClientImpl.hasFeature(com.google.android.gms.location.k_2.f);
                LocationServiceProxy locationServiceProxy3 = (LocationServiceProxy) locationClientImpl.m();
                if (hasFeature) {
                    zzdb zzdbVar = new zzdb(3, null, null, pendingIntent, null, null);
                    StatusResultCallback statusResultCallback = new StatusResultCallback(null, taskCompletionSource3);
                    Parcel parcel3 = locationServiceProxy3.h();
                    ParcelUtils.writeParcelable(parcel3, zzdbVar);
                    ParcelUtils.writeCallback(parcel3, statusResultCallback);
                    locationServiceProxy3.m(parcel3, 89);
                    return;
                }
                PendingResultCallback pendingResultCallback = new PendingResultCallback(null, taskCompletionSource3);
                locationServiceProxy3.addRequest(new zzdf(2, null, null, null, pendingIntent, pendingResultCallback, null));
                return;
            case 3:
                LocationClientImpl locationClientImpl2 = (LocationClientImpl) abstractGmsClient;
                o7.j_2 taskCompletionSource4 = (o7.j_2) obj;
                locationClientImpl2.getClass();
                CursorUtil.checkNotNull(pendingIntent, "PendingIntent must be specified.");
                LocationServiceProxy locationServiceProxy4 = (LocationServiceProxy) locationClientImpl2.m();
                GeofencerCallbackStub geofencerCallbackStub = new GeofencerCallbackStub(taskCompletionSource4);
                // Case 3 also appends the package name obtained from c after the callback and
                // sends with code 2.
                String packageName = locationClientImpl2.c.getPackageName();
                Parcel parcel4 = locationServiceProxy4.h();
                ParcelUtils.writeParcelable(parcel4, pendingIntent);
                ParcelUtils.writeCallback(parcel4, geofencerCallbackStub);
                parcel4.writeString(packageName);
                locationServiceProxy4.m(parcel4, 2);
                return;
            default:
                // Sends only the intent, with code 6 and no callback, then completes the task with
                // null at once. The caller's task therefore succeeds as soon as m returns without
                // throwing.
                LocationGmsClient locationGmsClient2 = (LocationGmsClient) abstractGmsClient;
                o7.j_2 taskCompletionSource5 = (o7.j_2) obj;
                locationGmsClient2.getClass();
                CursorUtil.checkNotNull(pendingIntent);
                LocationServiceProxy locationServiceProxy5 = (LocationServiceProxy) locationGmsClient2.m();
                Parcel parcel5 = locationServiceProxy5.h();
                ParcelUtils.writeParcelable(parcel5, pendingIntent);
                locationServiceProxy5.m(parcel5, 6);
                taskCompletionSource5.b(null);
                return;
        }
    }
}
