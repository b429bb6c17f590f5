/*
 * Holds an access token, its refresh token and the access token's expiry time as a Long.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
data class SsoAuthState(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpTime: Long
)
