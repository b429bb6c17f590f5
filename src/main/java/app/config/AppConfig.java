/*
 * Builds the default Koin module once, when the class loads, by applying the SERVICE_MODULE lambda
 * from StationLambdas to a new Module.
 */
package app.config;

import app.ticket2.StationLambdas;

import org.koin.core.module.Module;

public abstract class AppConfig {
    public static final Module defaultConfig;

    static {
        StationLambdas stationLambdas = StationLambdas.Companion.getSERVICE_MODULE();
        Module config = new Module(false);
        stationLambdas.invoke(config);
        defaultConfig = config;
    }
}
