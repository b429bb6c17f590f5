/*
 * Lifecycle observer that forwards the owner's destruction to a NudgeDetailDialog.DismissListener,
 * so the listener's onDismiss runs when the observed lifecycle reaches its destroyed state. Every
 * other callback only asserts a non-null owner and then does nothing.
 */
package com.cyletec.service;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;


class NudgeDetailDialogFragment$1 implements DefaultLifecycleObserver {
	final NudgeDetailDialog.DismissListener dismissListener;

	public NudgeDetailDialogFragment$1(NudgeDetailDialog.DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
		// checkNotNullParameter throws if owner is null, and the message names the parameter
		// "owner".
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		// Unlike the other callbacks, this one makes no owner check; it only calls the listener
		// stored at construction.
		dismissListener.onDismiss();
	}

	@Override
	public void onPause(LifecycleOwner owner) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onResume(LifecycleOwner owner) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onStart(LifecycleOwner owner) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
	}

	@Override
	public void onStop(LifecycleOwner owner) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
	}
}
