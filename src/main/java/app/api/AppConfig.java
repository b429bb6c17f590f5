/*
 * Builds one Koin module when the class loads, by applying the shared definitions lambda to a
 * fresh Module.
 */
package app.api;

import app.ticket2.StationLambdas;

import org.koin.core.module.Module;

public abstract class AppConfig {
	public static final Module appConfig;

	static {
		StationLambdas MODULE_DEFINITIONS = StationLambdas.Companion.getMODULE_DEFINITIONS();
		Module config = new Module(false);
		MODULE_DEFINITIONS.invoke(config);
		appConfig = config;
	}
}
