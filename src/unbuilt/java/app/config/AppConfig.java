package app.config;

import app.ticket2.StationLambdas;

import options.ConfigOptions;

public abstract class AppConfig {
    public static final ConfigOptions defaultConfig;

    static {
        // Built once at class load with both flags false, then passed to StationLambdas before
        // being published.
        StationLambdas stationLambdas = StationLambdas.INSTANCE;
        ConfigOptions config = new ConfigOptions(false, false);
        stationLambdas.invoke(config);
        defaultConfig = config;
    }
}
