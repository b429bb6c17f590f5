package com.cyletec.model.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyletec.model.api.data.JwtRotationResult;

/**
 * Receiver for identifier expiry, which expects a new JWT in the broadcast result, and for
 * rotation-complete notices.
 */
@Deprecated(forRemoval = true)
public abstract class VibeJwtProvider extends BroadcastReceiver {

	protected static final String TAG = "VibeJwtProvider";

	/**
	 * Implement your code for providing user JWT here. This action is triggered by the SDK
	 * every time the identifier has expired.
	 * <p>
	 *     This method is called on the UI thread. The provideJwt method must
	 *     return a result promptly, and avoid performing long-running operations.
	 * </p>
	 * @param context the context this broadcast was received in.
	 * @return A new identifier for the device, with the new JWT.
	 */
	public abstract JwtRotationResult provideJwt(final Context context);

	/**
	 * Implement to get a callback on completed user change. This callback is for information purposes,
	 * subclasses don't have to implement it.
	 *
	 * @param context The context this broadcast was received in
	 */
	public void onRotationCompleted(final Context context){

	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A null intent or an unknown action is ignored.
		final String action = intent == null ? null : intent.getAction();
		if (VibeAuthConstants.ACTION_IDENTIFIER_EXPIRED.equals(action)) {
			final JwtRotationResult result = provideJwt(context);
			// A null result sets nothing, so the broadcast result stays as it was.
			if (result != null) {
				final Bundle args = new Bundle();
				args.putParcelable(VibeAuthConstants.EXTRA_ROTATION_RESULT, result);
				setResult(Activity.RESULT_OK, null, args);
			}
		}
		else if (VibeAuthConstants.ACTION_IDENTIFIER_UPDATED.equals(action)) {
			// Informational only. No result is set for this action.
			onRotationCompleted(context);
		}
	}
}
