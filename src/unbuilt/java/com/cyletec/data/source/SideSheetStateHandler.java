package com.cyletec.data.source;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Function;

import android.view.View;
import android.view.ViewParent;

import com.cyletec.internal.ClientConfig;
import com.cyletec.internal.TermsRepository2;
import com.cyletec.internal.LegalConfig;
import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.ErrorResponse;
import com.cyletec.internal.ApiErrors;
import com.google.android.material.sidesheet.SideSheetBehavior;

import e3.p0_2;

import f3.z_2;

import of.e_2;

import app.ui2.t_2;

import u2.l_2;

/**
 * One class backs several unrelated callbacks. The state value is passed through unchanged: as a
 * sheet state in a, as a sensor type in j, and as an argument to the lookups in apply.
 */
public final class SideSheetStateHandler implements e_2, z_2, Function {
	public final int kind;
	public final Object target;
	public final int state;

	public SideSheetStateHandler(Object target, int state, int kind) {
		this.kind = kind;
		this.target = target;
		this.state = state;
	}

	@Override
	public boolean a(View view) {
		SideSheetBehavior behavior = (SideSheetBehavior) target;
		int state = this.state;
		// The transient dragging and settling states are rejected, and only resting states may be
		// requested.
		if (state == 1 || state == 2) {
			throw new IllegalArgumentException(t_2.m(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
		}
		// With no view held, the state goes straight to r and no settle runnable is built.
		if (behavior.o == null || behavior.o.get() == null) {
			behavior.r(state);
			return true;
		}
		View view1 = (View) behavior.o.get();
		l_2 settleRunnable = new l_2(behavior, state, 1);
		boolean laidOut2 = false;
		ViewParent parent = view1.getParent();
		// Defer until the pending layout pass when the parent is still laying out.
		if (parent != null && parent.isLayoutRequested()) {
			if (p0_2.b(view1)) {
				laidOut2 = true;
			}
		}
		if (laidOut2) {
			view1.post(settleRunnable);
		} else {
			settleRunnable.run();
		}
		// Always reports the action as handled.
		return true;
	}

	@Override
	public Object apply(Object param) {
		switch (kind) {
			case 0:
				return TermsRepository2.fetchTermsUriFor((TermsRepository2) target, state, (LegalConfig) param);
			case 1:
				return TermsRepository2.fetchVersionFor((TermsRepository2) target, state, (ClientConfig) param);
			default:
				return ApiErrors.ErrorHandler.resultOf((ApiErrors.ErrorHandler) target, state, (ErrorResponse) param);
		}
	}

	@Override
	public void j(CompletableEmitter emitter) {
		switch (kind) {
			case 0:
				// Kind 0 starts a trigger request using state as the sensor type. Any other kind
				// passes state to ActivityMonitor2.
				SensorDataSource.requestTriggerOn((SensorDataSource) target, state, emitter);
				return;
			default:
				ActivityMonitor2.requestUpdatesOn((ActivityMonitor2) target, state, emitter);
		}
	}
}
