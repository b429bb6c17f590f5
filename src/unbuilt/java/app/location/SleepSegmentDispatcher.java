/*
 * Registers sleep-segment updates for a PendingIntent with the location service. v builds one
 * parcel holding the intent, the request and a status stub over the caller's task source, then
 * sends it with code 79. The constructor does not store its MonitoringAction argument.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.SleepSegmentRequest;

public final class SleepSegmentDispatcher implements t6.o_2 {
    public final PendingIntent pendingIntent;
    public final SleepSegmentRequest sleepRequest;

    public SleepSegmentDispatcher(MonitoringAction monitoringAction, PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest){
        this.pendingIntent = pendingIntent;
        this.sleepRequest = sleepSegmentRequest;
    }

    @Override // t6.o_2
    public final void v(v6.e_2 abstractGmsClient, Object obj) throws RemoteException {
        LocationGmsClient localizationGmsClient = (LocationGmsClient) abstractGmsClient;
        o7.j_2 taskCompletionSource = (o7.j_2) obj;
        // The stub wraps the task source directly, with no LocationResultHandler in between.
        t6.p_2 statusCallbackStub = new t6.p_2(taskCompletionSource);
        LocationServiceProxy locationServiceProxy = (LocationServiceProxy) localizationGmsClient.m();
        Parcel parcel = locationServiceProxy.h();
        // The intent is written before the request and the stub after both, matching the argument
        // layout the receiving side reads.
        ParcelUtils.writeParcelable(parcel, this.pendingIntent);
        ParcelUtils.writeParcelable(parcel, this.sleepRequest);
        ParcelUtils.writeCallback(parcel, statusCallbackStub);
        locationServiceProxy.m(parcel, 79);
    }
}
