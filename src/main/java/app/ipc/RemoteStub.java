/*
 * Server-side Binder base. The constructor attaches this object under the descriptor, so a
 * same-process lookup of that descriptor returns it directly. onTransact checks each incoming call
 * before passing it to a subclass hook chosen by the version fixed at construction.
 * onTransactExtra returns false unless a subclass overrides it, so a stub whose version is not 0
 * handles nothing by default.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base Binder stub helper.
 * Handles interface descriptor enforcement and version-based dispatch: version 0 dispatches to
 * {@link #onTransactCore}, every other version to {@link #onTransactExtra}.
 */
public abstract class RemoteStub extends Binder implements IInterface {
    public final int version;

    public RemoteStub(String descriptor, int version) {
        this.version = version;

        // All branches attach the same descriptor, so version has no effect here.
        switch (version) {
            case 1:
            default:
                this.attachInterface(this, descriptor);
                break;
            case 2:
                this.attachInterface(this, descriptor);
                break;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Hook for version 0; it returns whether the code was handled.
     */
    public abstract boolean onTransactCore(int code, Parcel data, Parcel reply);

    /**
     * Transaction hook for every version other than 0; handles nothing by default.
     */
    public boolean onTransactExtra(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (version) {
            case 0:
                // 16777215 is 0xFFFFFF, Binder's last user transaction code. Higher codes are
                // system requests, such as descriptor queries, and the Binder superclass answers
                // those. If it returns false, the hook still runs, without an interface check.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the token the caller wrote
                    // does not match this stub's descriptor, so a mismatched request never reaches
                    // the hook.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return onTransactCore(code, data, reply);

            case 1:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return onTransactExtra(code, data, reply);

            // Version 2 and any unlisted version behave the same as version 1.
            case 2:
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return onTransactExtra(code, data, reply);
        }
    }
}
