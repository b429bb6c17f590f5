package app.config4;

import app.ticket2.StationLambdas;

public abstract class AppConfig {

  public static final wl.a_2 config;

  static {
    StationLambdas stationLambdas = StationLambdas.stationName;
    // The lambda fills this fresh config once at class load.
    wl.a_2 appConfig = new wl.a_2(false, false);
    stationLambdas.invoke(appConfig);
    config = appConfig;
  }
}
