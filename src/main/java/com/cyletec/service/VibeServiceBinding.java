/*
 * Binder interface for controlling the vibe service across processes: registering a state
 * callback, stopping, switching two flags and reading the current VibeState and vid. On the
 * service side the stub decodes each transaction code in onTransact and calls the matching
 * abstract method. On the client side the proxy packs the arguments under the same code and
 * interface token. asInterface joins the two, returning the local object in-process or a proxy for
 * a remote binder, and the default implementation answers with null, false or nothing.
 */
package com.cyletec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyletec.model.api.VibeState;

public interface VibeServiceBinding extends IInterface {
	public abstract void registerCallback(VibeServiceCallback vibeServiceCallback) throws RemoteException;

	void stop() throws RemoteException;

	void setVibeEnabled(boolean z) throws RemoteException;

	VibeState getState() throws RemoteException;

	String getVid() throws RemoteException;

	boolean isContextProcessingEnabled() throws RemoteException;

	void setContextProcessingEnabled(boolean z) throws RemoteException;

	/**
	 * Service-side base: a subclass supplies the seven operations, and this class turns incoming
	 * transactions into calls to them.
	 */
	abstract class VibeServiceBindingStub extends Binder implements VibeServiceBinding {
		public static final int DEFAULT_FLAGS = 0;

		public VibeServiceBindingStub() {
			// Attaching the descriptor makes queryLocalInterface on this binder return the object
			// itself, which is how asInterface spots an in-process caller.
			attachInterface(this, "com.cyletec.service.IVibeServiceBinding");
		}

		public static VibeServiceBinding asInterface(IBinder iBinder) {
			// A null binder gives a null interface rather than a proxy.
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface("com.cyletec.service.IVibeServiceBinding");
			// A local object under this descriptor that is not a VibeServiceBinding is wrapped in
			// a proxy rather than cast.
			if (queryLocalInterface == null || !(queryLocalInterface instanceof VibeServiceBinding)) {
				return new VibeServiceBindingProxy(iBinder);
			}
			return (VibeServiceBinding) queryLocalInterface;
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			boolean z = false;
			// Codes must match the proxy: 1 registerCallback, 2 stop, 3 getState, 4
			// setVibeEnabled, 5 getVid, 6 isContextProcessingEnabled, 7
			// setContextProcessingEnabled; renumbering only one side sends calls to the wrong
			// method.
			switch (i) {
				case 1:
					// Each numbered case first checks the caller's interface token against this
					// descriptor, before any argument is read.
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					IBinder iBinder = parcel.readStrongBinder();
					VibeServiceCallback vibeServiceCallback;
					// A null binder passes through as a null callback, so registerCallback can
					// receive null.
					if (iBinder == null) {
						vibeServiceCallback = null;
					} else {
						// Use the local callback when in-process, else wrap the remote binder
						IInterface queryLocalInterface = iBinder.queryLocalInterface("com.cyletec.service.IVibeServiceCallback");
						vibeServiceCallback = queryLocalInterface != null && queryLocalInterface instanceof VibeServiceCallback
								? (VibeServiceCallback) queryLocalInterface
								: new VibeServiceCallback.VibeServiceCallbackStub.VibeServiceCallbackProxy(iBinder);
					}
					registerCallback(vibeServiceCallback);
					// writeNoException marks the reply as successful; the proxy's readException
					// reads this marker before any result.
					parcel2.writeNoException();
					return true;
				case 2:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					stop();
					parcel2.writeNoException();
					return true;
				case 3:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					VibeState state = getState();
					parcel2.writeNoException();
					// A non-null state is sent as marker 1 and then its parcel, with flag 1
					// (Parcelable.PARCELABLE_WRITE_RETURN_VALUE) since it is a return value; null
					// is sent as marker 0 alone, which the proxy reads back as null.
					if (state != null) {
						parcel2.writeInt(1);
						state.writeToParcel(parcel2, 1);
					} else {
						parcel2.writeInt(0);
					}
					return true;
				case 4:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					// Booleans travel as ints, and any non-zero value counts as true, not just 1;
					// z starts false, so 0 leaves it false.
					if (parcel.readInt() != 0) {
						z = true;
					}
					setVibeEnabled(z);
					parcel2.writeNoException();
					return true;
				case 5:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					String vid = getVid();
					parcel2.writeNoException();
					// Parcel.writeString accepts null, so a null vid reaches the client as null.
					parcel2.writeString(vid);
					return true;
				case 6:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					boolean isContextProcessingEnabled = isContextProcessingEnabled();
					parcel2.writeNoException();
					parcel2.writeInt(isContextProcessingEnabled ? 1 : 0);
					return true;
				case 7:
					parcel.enforceInterface("com.cyletec.service.IVibeServiceBinding");
					if (parcel.readInt() != 0) {
						z = true;
					}
					setContextProcessingEnabled(z);
					parcel2.writeNoException();
					return true;
				// Answers with the descriptor without checking a token, so a client can ask which
				// interface this binder implements.
				case IBinder.INTERFACE_TRANSACTION:
					parcel2.writeString("com.cyletec.service.IVibeServiceBinding");
					return true;
				default:
					// Unknown codes go to Binder.onTransact, which handles the remaining system
					// codes and otherwise returns false.
					return super.onTransact(i, parcel, parcel2, i2);
			}
		}

		/**
		 * Client-side implementation: each method obtains a request and a reply parcel, writes the
		 * token and then the arguments in the order the stub reads them, transacts synchronously
		 * with flag 0, and unpacks the reply.
		 */
		public static class VibeServiceBindingProxy implements VibeServiceBinding {
			private IBinder remote;

			public VibeServiceBindingProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final void registerCallback(VibeServiceCallback vibeServiceCallback) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					// The callback is sent as its binder so the service can call back through it;
					// a null callback is sent as a null binder.
					obtain.writeStrongBinder(vibeServiceCallback != null ? vibeServiceCallback.asBinder() : null);
					if (!this.remote.transact(1, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					// readException rethrows an exception the stub recorded in the reply, so a
					// service-side failure surfaces here before any result is read.
					obtain2.readException();
				} finally {
					// Both parcels go back to the pool in finally, even when transact or
					// readException throws, and must not be used after this.
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final void stop() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					if (!this.remote.transact(2, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final VibeState getState() throws RemoteException {
				VibeState vibeState = null;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					if (!this.remote.transact(3, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
					// Reads the presence marker written by the stub; 0 leaves the result null.
					if (obtain2.readInt() != 0) {
						vibeState = VibeState.CREATOR.createFromParcel(obtain2);
					}
					return vibeState;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final void setVibeEnabled(boolean z) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					// true is written as 1 and false as 0, which fits the stub's non-zero test.
					obtain.writeInt(z ? 1 : 0);
					if (!this.remote.transact(4, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final String getVid() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					if (!this.remote.transact(5, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
					return obtain2.readString();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final boolean isContextProcessingEnabled() throws RemoteException {
				boolean z = false;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					if (!this.remote.transact(6, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
					}
					obtain2.readException();
					// A non-zero reply int, such as 1, gives true.
					if (obtain2.readInt() != 0) {
						z = true;
					}
					return z;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public final void setContextProcessingEnabled(boolean z) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken("com.cyletec.service.IVibeServiceBinding");
					obtain.writeInt(z ? 1 : 0);
					if (!this.remote.transact(7, obtain, obtain2, 0)) {
						int i = VibeServiceBindingStub.DEFAULT_FLAGS;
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
	 * Does-nothing implementation: getters return null or false and asBinder returns null, so no
	 * binder backs it.
	 */
	class VibeServiceBindingDefaultImpl implements VibeServiceBinding {
		@Override
		public final void registerCallback(VibeServiceCallback vibeServiceCallback) {
		}

		@Override
		public final IBinder asBinder() {
			return null;
		}

		@Override
		public final VibeState getState() {
			return null;
		}

		@Override
		public final String getVid() {
			return null;
		}

		@Override
		public final boolean isContextProcessingEnabled() {
			return false;
		}

		@Override
		public final void setContextProcessingEnabled(boolean z) {
		}

		@Override
		public final void setVibeEnabled(boolean z) {
		}

		@Override
		public final void stop() {
		}
	}
}
