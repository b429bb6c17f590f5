package com.cyletec.data.source;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.ClientConfig;
import com.cyletec.internal.TermsRepository2;
import com.cyletec.internal.LegalConfig;
import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.ErrorResponse;
import com.cyletec.internal.ApiErrors;

/**
 * One class backs several unrelated callbacks. The state value is passed through unchanged: as a
 * sensor type or update interval in subscribe, and as an argument to the lookups in apply.
 */
public final class SideSheetStateHandler implements CompletableOnSubscribe, Function {
	public final int kind;
	public final Object target;
	public final int state;

	public SideSheetStateHandler(Object target, int state, int kind) {
		this.kind = kind;
		this.target = target;
		this.state = state;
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
	public void subscribe(CompletableEmitter emitter) {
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
