package com.cyletec.model.api;

@Deprecated(forRemoval = true)
public final class VibeAuthConstants {
	/**
	 * The actions and the extra build on this prefix. VibeJwtProvider matches incoming actions
	 * against them.
	 */
	private static final String PREFIX = "com.cyletec.auth.";

	/**
	 * Broadcast action sent by the SDK to deliver data to user_app through {@link VibeJwtProvider}
	 */
	public static final String ACTION_IDENTIFIER_EXPIRED = PREFIX + "IDENTIFIER_EXPIRED";
	/**
	 * Broadcast action sent by the SDK to notify that an identifier has been rotated.
	 * This broadcast action is delivered through {@link VibeJwtProvider}
	 */
	public static final String ACTION_IDENTIFIER_UPDATED = PREFIX + "IDENTIFIER_UPDATED";
	/**
	 * Broadcast extra sent by the user_app through {@link VibeJwtProvider#setResult(int, String, android.os.Bundle)}
	 */
	public static final String EXTRA_ROTATION_RESULT = PREFIX + "ROTATION_RESULT";

	private VibeAuthConstants() {

	}
}
