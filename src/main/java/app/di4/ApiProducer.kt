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

    /** The app configuration service (/ts-config/). */
    fun getTimetableApi(): ApplicationConfigApi

    /** The public transport stop places service (/public-transport-stations/). */
    fun getTripApi(): app.stops.StopPlaceApi

    /** The RIS stations service (/ris-stations/). */
    fun getTicketApi(): app.station.StopPlaceApi

    /** The station service (/ts-station/). */
    fun getPriceApi(): StationServiceApi

    /** The news service (/ts-news/). */
    fun getAlertApi(): app.news2.NewsService

    /** The survey service (/ts-survey/). */
    fun getNotificationApi(): injection.SurveyService
}
