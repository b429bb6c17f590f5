/*
 * Declares the Retrofit endpoints for reading travel history and for tariff resets. The today,
 * all-time, monthly and capped variants take a zoneId query parameter. The ticket detail call
 * addresses one booking through path segments, and the two tariff reset calls take only the
 * session header. Because each method is a suspend function with a body type, Retrofit decodes the
 * response into that type and throws an HttpException on any non-2xx status. The paths sit in
 * Mappings, so the annotations refer to shared constants and both reset calls use the same one.
 */
package de.db.dbs.traviolib.internal.remote.journey

import de.db.dbs.traviolib.api.v1.model.History
import de.db.dbs.traviolib.api.v1.model.HistoryCap24H
import de.db.dbs.traviolib.api.v1.model.HistoryCapAll
import de.db.dbs.traviolib.api.v1.model.HistoryCapMonth
import de.db.dbs.traviolib.api.v1.model.HistoryCapTicketDetail
import de.db.dbs.traviolib.api.v1.model.HistoryDaily
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetDto
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetListDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call sends the session token in the X-Zalbevik-Session header. The paths have no leading
 * slash, so Retrofit appends them to the base URL's path.
 */
internal interface HistoryApi {

    @GET(Mappings.HISTORY_TODAY)
    suspend fun getHistoryToday(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String
    ): HistoryDaily

    @GET(Mappings.HISTORY_ALL)
    suspend fun getHistoryAll(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String
    ): History


    /**
     * Uses the historycap/month path. dateOfMonth is sent verbatim as a query string, so the
     * caller decides its format.
     */
    @GET(Mappings.HISTORY_MONTHLY_CAP_24_H)
    suspend fun getHistoryCapMonthly(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String,
        @Query("dateOfMonth") dateOfMonth: String
    ): HistoryCapMonth

    @GET(Mappings.HISTORY_MONTHLY)
    suspend fun getHistoryMonthly(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String
    ): HistoryMonthly

    /**
     * Both values replace the placeholders in HISTORY_DETAILS. Retrofit URL-encodes them, so a
     * slash inside a booking code cannot add a path segment.
     */
    @GET(Mappings.HISTORY_DETAILS)
    suspend fun getHistoryDetails(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Path("correlationId") correlationId: String,
        @Path("bookingCode") bookingCode: String,
    ): HistoryCapTicketDetail

    @GET(Mappings.HISTORY_TODAY_CAP_24_H)
    suspend fun getHistoryCap24H(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String
    ): HistoryCap24H

    @GET(Mappings.HISTORY_ALL_CAP_24_H)
    suspend fun getHistoryCapAll(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Query("zoneId") zoneId: String
    ): HistoryCapAll


    /**
     * These must be const val because annotation arguments have to be compile-time constants.
     */
    object Mappings {
        const val HISTORY_TODAY = "mobile/v1/history/today"
        const val HISTORY_TODAY_CAP_24_H = "mobile/v1/historycap/24h"
        const val HISTORY_ALL = "mobile/v1/history/all"
        const val HISTORY_MONTHLY = "mobile/v1/history/monthly"
        const val HISTORY_MONTHLY_CAP_24_H = "mobile/v1/historycap/month"
        const val HISTORY_ALL_CAP_24_H = "mobile/v1/historycap/all"
        const val HISTORY_DETAILS = "mobile/v1/historycap/details/{correlationId}/order/{bookingCode}"
        const val RESET_TARIFF = "mobile/v1/tariff_reset"
    }

    /**
     * Shares its path with resetTariff, and only the HTTP method tells the list request apart from
     * the reset.
     */
    @GET(Mappings.RESET_TARIFF)
    suspend fun getTariffResetList(
        @Header("X-Zalbevik-Session") sessionToken: String,
    ): TariffResetListDto

    /**
     * Sends no request body, only the session header.
     */
    @POST(Mappings.RESET_TARIFF)
    suspend fun resetTariff(
        @Header("X-Zalbevik-Session") sessionToken: String,
    ): TariffResetDto


}
