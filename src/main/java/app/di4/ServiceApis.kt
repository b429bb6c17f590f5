package app.di4

// The Retrofit services that ApiProvider builds (types 0, 7 and 8) and that no job of the tree calls
// yet: they carry no endpoint until a caller names one.

/** The app configuration service under /ts-config/. */
interface ApplicationConfigApi

/** The connection search service under /ts-verbindungsauskunft/. */
interface RouteApi

/** The station service under /ts-station/. */
interface StationServiceApi
