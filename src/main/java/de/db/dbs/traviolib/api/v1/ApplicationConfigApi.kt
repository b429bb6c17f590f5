/*
 * Declares one suspending call that yields a non-null ApplicationConfig.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.ApplicationConfig

@Keep
interface ApplicationConfigApi {
    suspend fun getApplicationConfig(): ApplicationConfig
}
