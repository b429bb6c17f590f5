/*
 * Deprecated receiver that reacts only to ACTION_EVENT broadcasts and hands the intent's type and
 * extras to onEventReceived; null intents and other actions are ignored.
 */
package com.cyletec.model.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

@Deprecated(forRemoval = true)
public abstract class VibeEventHandler extends BroadcastReceiver {
	protected static final String TAG = "VibeEventHandler";

	public abstract void onEventReceived(final Context context, final String event, final Bundle eventData);

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent == null ? null : intent.getAction();
		if (SdkEventInfoConstants.ACTION_EVENT.equals(action)) {
			// The event name is taken from the intent's MIME type field, not from an extra, and
			// the extras bundle is null when the intent carries none.
			onEventReceived(context, intent.getType(), intent.getExtras());
		}
	}

}
