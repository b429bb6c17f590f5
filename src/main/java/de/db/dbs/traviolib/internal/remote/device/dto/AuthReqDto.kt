/*
 * Describes the client for authentication by OS, versions, device UUID and auth type.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID
import auth.AuthType

@Keep
data class AuthReqDto(
    val osClient: ClientOs,
    val osVersion: String,
    val versionApp: String,
    val versionZalbevikLib: String,
    val versionAxonSdk: String,
    val mobileDeviceId: UUID,
    val authType: AuthType? = AuthType.ZALBEVIK
)
