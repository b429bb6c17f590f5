/*
 * Binder interface the service uses to push VibeState notifications to a registered client. It has
 * two calls that differ only in transaction code: 1 for onStateUpdated and 2 for onStateChanged.
 * The proxy writes an optional VibeState as a presence marker followed by its parcel and transacts
 * synchronously. The stub on the receiving side reads the marker back and calls the abstract
 * method. Incoming callback binders are resolved by VibeServiceBinding's stub, since no
 * asInterface is defined here.
 */
package com.cyletec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyletec.model.api.VibeState;

public interface VibeServiceCallback extends IInterface {
	void onStateUpdated(VibeState vibeState) throws RemoteException;

	void onStateChanged(VibeState vibeState) throws RemoteException;

	abstract class VibeServiceCallbackStub extends Binder implements VibeServiceCallback {
		public static final int DEFAULT_FLAGS = 0;

		public VibeServiceCallbackStub() {
			// Attaching this descriptor lets VibeServiceBinding's stub find an in-process callback
			// with queryLocalInterface and skip the proxy.
			attachInterface(this, "com.cyletec.service.IVibeServiceCallback");
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			switch (i) {
				case IBinder.INTERFACE_TRANSACTION:
					// Replies with the descriptor and checks no token, so clients can learn the
					// interface.
					parcel2.writeString("com.cyletec.service.IVibeServiceCallback");
					return true;
				case 1:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceCallback");
					// Marker 0 delivers null; any non-zero marker makes createFromParcel read the
					// VibeState that follows it.
					onStateUpdated(parcel.readInt() != 0 ? VibeState.CREATOR.createFromParcel(parcel) : null);
					parcel2.writeNoException();
					return true;
				case 2:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceCallback");
					onStateChanged(parcel.readInt() != 0 ? VibeState.CREATOR.createFromParcel(parcel) : null);
					parcel2.writeNoException();
					return true;
				default:
					return super.onTransact(i, parcel, parcel2, i2);
			}
		}

		/**
		 * Wraps a remote callback binder; VibeServiceBinding's stub creates one when a callback
		 * comes from another process.
		 */
		public static class VibeServiceCallbackProxy implements VibeServiceCallback {
			private IBinder remote;

			public VibeServiceCallbackProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final void onStateUpdated(VibeState vibeState) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceCallback");
					// A null state is sent as marker 0 with no body, which the stub turns back
					// into null.
					if (vibeState != null) {
						obtain.writeInt(1);
						// Flag 0 is used here, not the flag 1 used for getState's result, because
						// this state is an argument rather than a return value.
						vibeState.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					// Flag 0 makes the call synchronous, so the sending thread waits until the
					// receiver's handler returns.
					if (!this.remote.transact(1, obtain, obtain2, 0)) {
						int i = VibeServiceCallbackStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final void onStateChanged(VibeState vibeState) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceCallback");
					if (vibeState != null) {
						obtain.writeInt(1);
						vibeState.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
					}
					if (!this.remote.transact(2, obtain, obtain2, 0)) {
						int i = VibeServiceCallbackStub.DEFAULT_FLAGS;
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
	 * No-op callback whose asBinder returns null, so it cannot be registered across processes.
	 */
	class VibeServiceCallbackDefaultImpl implements VibeServiceCallback {
		@Override
		public final IBinder asBinder() {
			return null;
		}

		@Override
		public final void onStateChanged(VibeState vibeState) {
		}

		@Override
		public final void onStateUpdated(VibeState vibeState) {
		}
	}
}
