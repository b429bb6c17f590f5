/*
 * Reads one enum ordinal from the parcel into the given state for each index it receives: kind 0
 * adds an error, and any other kind adds a warning.
 */
package com.cyletec.model.api;

import android.os.Parcel;

import java.util.function.IntConsumer;

public final class StateParcelReader implements IntConsumer {
	public final VibeState state;
	public final int kind;
	public final Parcel parcel;

	public StateParcelReader(final VibeState vibeState, final Parcel in, final int kind) {
		this.kind = kind;
		this.state = vibeState;
		this.parcel = in;
	}

	@Override
	public final void accept(final int i) {
		switch (kind) {
			case 0:
				VibeState.readError(state, parcel, i);
				break;
			default:
				VibeState.readWarning(state, parcel, i);
				break;
		}

	}
}
