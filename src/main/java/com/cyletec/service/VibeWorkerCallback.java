/*
 * Binder interface through which a WorkResult for enqueued work is reported back, using the single
 * transaction code 1. The proxy sends an optional WorkResult as a presence marker plus its parcel,
 * and the stub reads it back and calls onResult. onResult declares no RemoteException, so the
 * proxy rethrows any failure unchecked through sneakyThrow.
 */
package com.cyletec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyletec.internal.work.WorkResult;

public interface VibeWorkerCallback extends IInterface {
	void onResult(WorkResult workResult);

	abstract class VibeWorkerCallbackStub extends Binder implements VibeWorkerCallback {
		public static final int DEFAULT_FLAGS = 0;

		public VibeWorkerCallbackStub() {
			// Attaching this descriptor lets VibeWorkerBinding's stub find an in-process callback
			// through queryLocalInterface.
			attachInterface(this, "com.cyletec.service.IVibeWorkerCallback");
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			switch (i) {
				case IBinder.INTERFACE_TRANSACTION:
					parcel2.writeString("com.cyletec.service.IVibeWorkerCallback");
					return true;
				case 1:
					parcel.enforceInterface("com.cyletec.service.IVibeWorkerCallback");
					// Marker 0 delivers null; any non-zero marker makes createFromParcel read the
					// WorkResult that follows it.
					onResult(parcel.readInt() != 0 ? WorkResult.CREATOR.createFromParcel(parcel) : null);
					parcel2.writeNoException();
					return true;
				default:
					return super.onTransact(i, parcel, parcel2, i2);
			}
		}

		public static class VibeWorkerCallbackProxy implements VibeWorkerCallback {
			private IBinder remote;

			public VibeWorkerCallbackProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final void onResult(WorkResult workResult) {
				// The outer try covers obtaining the parcels as well as the transaction, so any
				// failure along the way goes through sneakyThrow.
				try {
					Parcel obtain = Parcel.obtain();
					Parcel obtain2 = Parcel.obtain();
					try {
						obtain.writeInterfaceToken("com.cyletec.service.IVibeWorkerCallback");
						// A null result is sent as marker 0 with no body.
						if (workResult != null) {
							obtain.writeInt(1);
							workResult.writeToParcel(obtain, 0);
						} else {
							obtain.writeInt(0);
						}
						if (!this.remote.transact(1, obtain, obtain2, 0)) {
							int i = VibeWorkerCallbackStub.DEFAULT_FLAGS;
						}
						obtain2.readException();
					} finally {
						obtain2.recycle();
						obtain.recycle();
					}
				} catch (Throwable throwable) {
					// sneakyThrow never returns, because it throws the original throwable itself;
					// the throw here only satisfies the compiler, and a RemoteException reaches
					// the caller unwrapped.
					throw sneakyThrow(throwable);
				}
			}

			// Rethrows any throwable, including checked ones, without declaring it
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				// The cast to T is unchecked and erased at run time, so the throwable is thrown as
				// it is, and the call site infers an unchecked T.
				throw (T) thrown;
			}
		}
	}

	/**
	 * No-op callback whose asBinder returns null.
	 */
	class VibeWorkerCallbackDefaultImpl implements VibeWorkerCallback {
		@Override
		public final IBinder asBinder() {
			return null;
		}

		@Override
		public final void onResult(WorkResult workResult) {
		}
	}
}
