package com.cyletec.model.api;

/**
 * Action and extra names shared by the SDK and the app's receivers.
 */
public final class SdkEventInfoConstants {

	/**
	 * Every action and extra starts with this prefix. Changing it changes the strings both sides
	 * must match.
	 */
	private static final String PREFIX = "com.cyletec.sdk.";

	/**
	 * Broadcast action sent by the SDK to deliver data to user_app through {@link VibeEventHandler}.
	 */
	@Deprecated
	public static final String ACTION_EVENT = PREFIX + "action.EVENT";

	/**
	 * Broadcast action sent by the SDK to request a configuration from user_app through {@link VibeConfigProvider}.
	 * At this point Vibe SDK expects an updated configuration using the extra {@link #EXTRA_RECONFIGURE_RESULT}
	 */
	public static final String ACTION_RECONFIGURE_REQUEST = PREFIX + "action.RECONFIGURE";

	/**
	 * Optional extra applied to the {@link #ACTION_EVENT} action, indicating the type
	 * of event that is encoded in the extras bundle. For foreground notifications delivered
	 * from the SDK, check {@link SdkEvent}.
	 */
	@Deprecated
	public static final String EXTRA_EVENT_TYPE = PREFIX + "extra.EVENT_TYPE";
	/**
	 * Broadcast extra sent by the user_app through {@link VibeConfigProvider#setResult(int, String, android.os.Bundle)}.
	 * At this point Vibe SDK expects an updated configuration, parcelable of
	 * {@link com.cyletec.model.api.data.VibeSdkConfigResult}.
	 */
	public static final String EXTRA_RECONFIGURE_RESULT = PREFIX + "extra.CONFIG";

	/**
	 * Holds only constants and cannot be instantiated.
	 */
	private SdkEventInfoConstants() {

	}
}
