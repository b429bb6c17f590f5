package app.di4

import app.keyvalue.sync.DeviceService
import de.db.dbs.traviolib.internal.remote.journey.HistoryApi
import de.db.dbs.traviolib.internal.remote.journey.JourneyApi

/** The library's Retrofit services, built against the selected environment; implemented by ApiConfig. */
internal interface ApiProducer {
    fun getJourneyApi(): JourneyApi

    fun getHistoryApi(): HistoryApi

    /** The device service (device/v1, device-nojwt: authentication and SSO profile). */
    fun getLocationApi(): DeviceService

    /** The connection search service (/ts-verbindungsauskunft/). */
    fun getFareApi(): RouteApi
}
