package com.cyletec.model.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyletec.model.api.data.VibeSdkConfigResult;

/**
 * Receiver that answers a reconfigure request with a configuration placed in the broadcast result.
 */
public abstract class VibeConfigProvider extends BroadcastReceiver {

	protected static final String TAG = "VibeConfigProvider";

	/**
	 * Implement your code for providing the SDK configuration here. This action is triggered by the SDK
	 * every time it requests a reconfiguration.
	 * <p>
	 * This method is called on the UI thread. The provideConfig method must
	 * return a result promptly, and avoid performing long-running operations.
	 *
	 * @param context the context this broadcast was received in.
	 * @return A new configuration for the SDK.
	 */
	public abstract VibeSdkConfigResult provideConfig(final Context context);

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A null intent or action matches nothing and is ignored.
		final String action = intent == null ? null : intent.getAction();
		if (SdkEventInfoConstants.ACTION_RECONFIGURE_REQUEST.equals(action)) {
			final VibeSdkConfigResult result = provideConfig(context);
			// A null configuration still reports RESULT_OK, but with no extras, so
			// EXTRA_RECONFIGURE_RESULT is absent.
			if (result == null) {
				setResult(Activity.RESULT_OK, null, null);

			}
			else {
				final Bundle args = new Bundle();
				args.putParcelable(SdkEventInfoConstants.EXTRA_RECONFIGURE_RESULT, result);
				setResult(Activity.RESULT_OK, null, args);
			}
		}

	}
}
