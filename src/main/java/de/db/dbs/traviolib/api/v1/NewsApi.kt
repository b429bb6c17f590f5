/*
 * Declares one suspending call that returns a non-null NewsList.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.NewsList

@Keep
interface NewsApi {
    suspend fun getAllNews(): NewsList
}
