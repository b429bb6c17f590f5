/*
 * Starts VibeService through VibeService.start with the delivering context on every broadcast this
 * receiver gets, whatever the intent's action.
 */
package com.cyletec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
	public static final int DEFAULT_FLAGS = 0;

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getAction();
		VibeService.start(context);
	}
}
