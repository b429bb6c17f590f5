package com.cyletec.model.api;

/**
 * VibeState parcels warnings by ordinal. Add new constants at the end and keep the existing order,
 * or stored or sent values decode to the wrong warning.
 */
public enum VibeStateWarning {
	/**
	 * One or more Locations have been mocked.
	 */
	LOCATIONS_MOCKED("One or more locations collected by the Vibe SDK were mocked."),
	/**
	 * Location permission is set to 'Only current app' or when in use.
	 * The Vibe SDK will continue to operate, but its functionality is degraded as without background
	 * location access, the Vibe SDK cannot passively monitor location.
	 */
	LOCATION_PERMISSION_WHILST_USING_APP("The SDK cannot access location updates when in the background. "
			+ "Some Vibe SDK functionality is degraded without background location data."),
	/**
	 * Location precision is set to approximate location.
	 * The Vibe SDK will continue to operate, but its functionality is degraded as without access
	 * to the device's precise position.
	 */
	NOT_AUTHORIZED_FOR_PRECISE_LOCATIONS("The user has not given authorization for precise locations. "
			+ "Some Vibe SDK functionality is degraded without precise location data."),

	/**
	 * The Vibe SDK is unable to show notifications for its foreground service on User State channel.
	 * As a foreground service requires at least one notification to be shown on the device, the Vibe
	 * SDK will continue to function. Despite this, we recommend the user enable notifications for
	 * this channel to enable the Vibe SDK to operate optimally.
	 */
	NOTIFICATION_CHANNEL_DISABLED("The SDK is unable to show notifications for its foreground " +
			"service on the User State channel. This could impact the quality of captured data " +
			"and/or the responsiveness of contextual updates");

	/**
	 * Simple message string which explains the reason why the warning was triggered.
	 */
	private final String message;

	/**
	 * Each constant's message is set once here and never changes.
	 */
	VibeStateWarning(final String message) {
		this.message = message;
	}

	/**
	 * Fixed English text per constant, not localized.
	 */
	public String getMessage() {
		return message;
	}

}
