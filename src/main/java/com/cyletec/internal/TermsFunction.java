/*
 * RxJava Function that sends each input to one of four TermsRepository2 methods chosen by kind,
 * after casting it to that method's parameter type.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class TermsFunction implements Function {

	public final int kind;
	public final TermsRepository2 target;

	public TermsFunction(TermsRepository2 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object value) {
		TermsRepository2 target = this.target;
		// Kinds 0 and 2 take a TermsAcceptance, kind 1 a LegalConfig, and any other kind a
		// ClientConfig.
		switch (kind) {
		case 0:
			return target.needsAcceptance((TermsAcceptance) value);
		case 1:
			return target.buildLocalizedUri((LegalConfig) value);
		case 2:
			return target.loadLatestAcceptedVersion((TermsAcceptance) value);
		default:
			return target.loadPrivacyPolicyUri((ClientConfig) value);
		}
	}
}
