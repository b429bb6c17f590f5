/*
 * Parcelable outcome of delegated work: a success flag plus an optional Throwable, written as one
 * byte followed by the serialized Throwable, which ResultCallback turns into success, Retry or
 * Failure.
 */
package com.cyletec.internal.work;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;


public class WorkResult implements Parcelable {
	private final boolean success;
	private final Throwable error;

	public static final WorkResult SUCCESS = new WorkResult(true, null);
	public static final WorkResult FAILURE = new WorkResult(false, null);

	public static final Creator<WorkResult> CREATOR = new Creator<>() {
		@Override
		public final WorkResult createFromParcel(Parcel in) {
			return new WorkResult(in);
		}

		@Override
		public final WorkResult[] newArray(int size) {
			return new WorkResult[size];
		}
	};

	public WorkResult(final Parcel in) {
		// Fields are read in the order writeToParcel writes them: the flag byte, then the
		// Throwable.
		this.success = in.readByte() == 1;
		// From API 33 the typed readSerializable overload is used with a null class loader;
		// earlier versions use the untyped call and cast.
		this.error = (Throwable) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
				in.readSerializable(null, Throwable.class) :
				in.readSerializable());
	}

	public static WorkResult fromError(final Throwable error) {
		return new WorkResult(false, error);
	}

	private WorkResult(final boolean success, final Throwable error) {
		this.success = success;
		this.error = error;
	}

	public final Throwable getError() {
		return error;
	}

	public final boolean isSuccess() {
		return success;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeByte((byte) (success ? 1 : 0));
		dest.writeSerializable(error);
	}
}
