/*
 * Maps one station response that can hold stop-place results under "_embedded" and error details
 * under plain keys; @Json binds each JSON key name to its field.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

import com.squareup.moshi.Json

/**
 * Only embedded is a var and has a default, while the nullable error fields have no defaults.
 */
@Keep
data class PagedResourceDto(
    @Json(name = "_embedded") var embedded: StopPlaceListDto? = null,

    // Error fields of the station response
    @Json(name = "errorCode")
    val stationErrorErrorCode: Long?,
    @Json(name = "type")
    val stationErrorType: String?,
    @Json(name = "title")
    val stationErrorTitle: String?,
    @Json(name = "detail")
    val stationErrorDetail: String?,
    @Json(name = "status")
    val stationErrorStatus: String?,
    @Json(name = "instance")
    val stationErrorInstance: String?,
    @Json(name = "traceId")
    val stationErrorTraceId: String?,
    @Json(name = "spanId")
    val stationErrorSpanId: String?
)
