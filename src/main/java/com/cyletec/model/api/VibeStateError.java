package com.cyletec.model.api;

/**
 * Contains the reason why an error occurred. These errors will result in the Vibe SDK no longer
 * functioning, so it is important that users take note of them.
 */
public enum VibeStateError {

	/**
	 * The service is currently initializing.
	 */
	INITIALIZING("Sdk is initializing and currently unavailable for requests"),
	/**
	 * The service is reporting that the user has not been registered yet.
	 * <p>
	 * For moving beyond this error, see the
	 * login methods available from the Auth api.
	 */
	NOT_REGISTERED("The device is not registered with the SDK, "
			+ "call one of the login methods available from Auth api "
			+ "to register. You can also find code examples of how to "
			+ "register in the SDK documentation under \"How To: Register "
			+ "using the Vibe SDK\""),
	/**
	 * Location permission is required before you can use the Vibe Service.
	 */
	LOCATION_PERMISSION_MISSING("The SDK cannot access location data within the app. "
			+ "Make sure location permission is granted."),
	/**
	 * Location services are turned off on the device, prevent access.
	 */
	LOCATION_DISABLED("The SDK cannot access location data within the app. Make sure location " + "setting is enabled."),
	/**
	 * The SDK has encountered an issue with Google Play Services on the device.
	 */
	GOOGLE_PLAY_SERVICES("The SDK has encountered an issue with Google Play Services on this device."),
	/**
	 * The api token is missing for the SDK. Without it the SDK can't initialize.
	 */
	MISSING_API_KEY("Missing Northwind API Key: Please ensure you have provided your API key"),
	/**
	 * Activity recognition permission missing.
	 */
	ACTIVITY_RECOGNITION_PERMISSION_MISSING("The SDK cannot access activity recognition within " +
			"the app " + "Make sure activity recognition permission is granted");

	/**
	 * Simple message string which explains the reason why the error occurred.
	 */
	private final String message;

	/**
	 * VibeState parcels errors by ordinal. Add new constants at the end and do not reorder
	 * existing ones, or parcels from other builds decode to the wrong error.
	 */
	VibeStateError(final String message) {
		this.message = message;
	}

	/**
	 * Fixed English text per constant, not localized.
	 */
	public String getMessage() {
		return message;
	}

}
