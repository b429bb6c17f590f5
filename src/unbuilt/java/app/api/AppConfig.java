package app.api;

import app.ticket2.StationLambdas;

import config.Settings;

public abstract class AppConfig {
	public static final Settings appConfig;

	static {
		StationLambdas MODULE_DEFINITIONS = StationLambdas.MODULE_DEFINITIONS;
		Settings config = new Settings(false, false);
		// Module definitions fill the settings before appConfig publishes them.
		MODULE_DEFINITIONS.invoke(config);
		appConfig = config;
	}
}
