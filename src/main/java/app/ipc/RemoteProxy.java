/*
 * Wraps a remote IBinder for client-side calls. newRequest obtains a Parcel that starts with the
 * interface descriptor token, the caller writes arguments after it, and one of the transact
 * methods sends it synchronously and rethrows any exception the remote side wrote into the reply.
 * The descriptor, version and binder are fixed at construction. transact and transactWithReply
 * hand the reply to the caller, while transactVoid recycles it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base Binder proxy helper.
 * Provides the wrapped IBinder and implements {@link IInterface}; concrete proxies extend this.
 */
public abstract class RemoteProxy implements IInterface {
    public final int version;
    public final String descriptor;
    public final IBinder binder;

    public RemoteProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Every version takes the same branch. The returned Parcel must be passed to one of the
     * transact methods, which recycle it; the leading token is what the stub's enforceInterface
     * check reads back.
     */
    public final Parcel newRequest() {
        switch (version) {
            case 1:
            default: {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(descriptor);
                return _data;
            }
        }
    }

    /**
     * Always recycles _data. On success the caller owns the returned reply and must recycle it; a
     * runtime or remote exception recycles the reply before rethrowing.
     */
    public final Parcel transact(Parcel _data, int _transactionCode) throws RemoteException {
        final Parcel _reply = Parcel.obtain();

        try {
            // Flags 0 makes a blocking, non-oneway call, so the reply is filled before the call
            // returns.
            this.asBinder().transact(_transactionCode, _data, _reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply
            // header, so a remote failure reaches the caller as an exception instead of as reply
            // data.
            _reply.readException();
        } catch (final RuntimeException | RemoteException e) {
            _reply.recycle();
            throw e;
        } finally {
            _data.recycle();
        }

        return _reply;
    }

    /**
     * Sends the request like transact but discards the reply, recycling both parcels whether the
     * call succeeds or throws.
     */
    public final void transactVoid(Parcel _data, int _transactionCode) throws RemoteException {
        final Parcel _reply = Parcel.obtain();

        try {
            this.asBinder().transact(_transactionCode, _data, _reply, 0);
            _reply.readException();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
    }

    /**
     * Behaves exactly like transact: on success the caller owns the returned reply and must
     * recycle it.
     */
    public final Parcel transactWithReply(Parcel _data, int _transactionCode) throws RemoteException {
        final Parcel _reply = Parcel.obtain();

        try {
            this.asBinder().transact(_transactionCode, _data, _reply, 0);
            _reply.readException();
        } catch (final RuntimeException | RemoteException e) {
            _reply.recycle();
            throw e;
        } finally {
            _data.recycle();
        }

        return _reply;
    }
}
