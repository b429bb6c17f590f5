/*
 * Carries a list of items and a token into a Single's subscribe step, where it hands them and the
 * emitter to a static JourneyRepositoryImpl2 method chosen by kind.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.util.List;

public final class JourneyLegsOnSubscribe implements SingleOnSubscribe {

	public final int kind;
	public final List items;
	public final String token;

	public JourneyLegsOnSubscribe(List items, String token, int kind) {
		this.kind = kind;
		this.items = items;
		this.token = token;
	}

	@Override
	public final void subscribe(SingleEmitter emitter) {
		List items = this.items;
		String token = this.token;
		// Kind 0 calls callAttachLegs and any other kind calls callAttachLegIntents; this method
		// never signals the emitter itself.
		switch (kind) {
		case 0:
			JourneyRepositoryImpl2.callAttachLegs(items, token, emitter);
			return;
		default:
			JourneyRepositoryImpl2.callAttachLegIntents(items, token, emitter);
			return;
		}
	}
}
