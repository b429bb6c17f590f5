/*
 * Binder interface for handing named work to a worker. enqueueWork sends a string, an optional
 * Bundle and a callback for the result, and cancelWork sends only the string. The proxy and the
 * stub agree on codes 1 and 2 and on the wire order: string, then Bundle marker and body, then
 * callback binder. This order differs from the parameter order, and both sides must keep it. The
 * default implementation ignores both calls.
 */
package com.cyletec.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VibeWorkerBinding extends IInterface {
	void cancelWork(String str) throws RemoteException;

	void enqueueWork(String str, VibeWorkerCallback vibeWorkerCallback, Bundle bundle) throws RemoteException;

	abstract class VibeWorkerBindingStub extends Binder implements VibeWorkerBinding {
		public static final int DEFAULT_FLAGS = 0;

		public VibeWorkerBindingStub() {
			// Attaching this descriptor lets queryLocalInterface on this binder return the stub
			// itself within the same process.
			attachInterface(this, "com.cyletec.service.IVibeWorkerBinding");
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			switch (i) {
				case IBinder.INTERFACE_TRANSACTION:
					// Returns the descriptor with no token check, for clients asking what this
					// binder is.
					parcel2.writeString("com.cyletec.service.IVibeWorkerBinding");
					return true;
				case 1:
					parcel.enforceInterface("com.cyletec.service.IVibeWorkerBinding");
					String str = parcel.readString();
					// The Bundle is read before the callback binder to match the proxy's write
					// order, even though enqueueWork takes the callback second; marker 0 gives a
					// null Bundle.
					Bundle bundle = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
					VibeWorkerCallback vibeWorkerCallback = null;
					IBinder iBinder = parcel.readStrongBinder();
					// A null binder leaves the callback null, so enqueueWork can receive null and
					// must handle it.
					if (iBinder != null) {
						// Use the local callback when in-process, else wrap the remote binder
						IInterface queryLocalInterface = iBinder.queryLocalInterface("com.cyletec.service.IVibeWorkerCallback");
						vibeWorkerCallback = queryLocalInterface != null && queryLocalInterface instanceof VibeWorkerCallback
								? (VibeWorkerCallback) queryLocalInterface
								: new VibeWorkerCallback.VibeWorkerCallbackStub.VibeWorkerCallbackProxy(iBinder);
					}
					enqueueWork(str, vibeWorkerCallback, bundle);
					parcel2.writeNoException();
					return true;
				case 2:
					parcel.enforceInterface("com.cyletec.service.IVibeWorkerBinding");
					// cancelWork gets whatever string the proxy wrote, including null.
					cancelWork(parcel.readString());
					parcel2.writeNoException();
					return true;
				default:
					// Any code other than 1, 2 or INTERFACE_TRANSACTION goes to Binder.onTransact.
					return super.onTransact(i, parcel, parcel2, i2);
			}
		}

		/**
		 * Client-side implementation: it writes the token and arguments in the stub's read order,
		 * transacts synchronously with flag 0, then checks the reply for a recorded exception.
		 */
		public static class VibeWorkerBindingProxy implements VibeWorkerBinding {
			private IBinder remote;

			public VibeWorkerBindingProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final void enqueueWork(String str, VibeWorkerCallback vibeWorkerCallback, Bundle bundle) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeWorkerBinding");
					obtain.writeString(str);
					// The Bundle goes as marker 1 plus its parcel, or marker 0 alone when it is
					// null, which the stub reads back as null.
					if (bundle != null) {
						obtain.writeInt(1);
						bundle.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					// The callback is written last, as its binder or as a null binder.
					obtain.writeStrongBinder(vibeWorkerCallback != null ? vibeWorkerCallback.asBinder() : null);
					if (!this.remote.transact(1, obtain, obtain2, 0)) {
						int i = VibeWorkerBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final void cancelWork(String str) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeWorkerBinding");
					obtain.writeString(str);
					if (!this.remote.transact(2, obtain, obtain2, 0)) {
						int i = VibeWorkerBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}
	}

	/**
	 * Does-nothing implementation whose asBinder returns null.
	 */
	class VibeWorkerBindingDefaultImpl implements VibeWorkerBinding {
		@Override
		public final IBinder asBinder() {
			return null;
		}

		@Override
		public final void cancelWork(String str) {
		}

		@Override
		public final void enqueueWork(String str, VibeWorkerCallback vibeWorkerCallback, Bundle bundle) {
		}
	}
}
