/*
 * A named configuration entry with a nullable value, serializable by both Moshi codegen and
 * kotlinx.serialization.
 */
package de.db.dbs.traviolib.internal.remote.applicationconfig.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Keep
@Serializable
@JsonClass(generateAdapter = true)
internal data class ConfigDto(
    val name: String,
    val value: String?
)
