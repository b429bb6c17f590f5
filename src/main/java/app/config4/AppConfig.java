/*
 * Builds one Koin module when the class loads, by running the factory-module lambda from
 * StationLambdas against a fresh Module.
 */
package app.config4;

import app.ticket2.StationLambdas;

import org.koin.core.module.Module;

public abstract class AppConfig {

  public static final Module config;

  static {
    StationLambdas stationLambdas = StationLambdas.Companion.getFACTORY_MODULE();
    Module appConfig = new Module(false);
    stationLambdas.invoke(appConfig);
    config = appConfig;
  }
}
